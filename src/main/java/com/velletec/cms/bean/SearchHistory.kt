/*
 * Pairs a user id with a mutable list of history words; both default to empty.
 */
package com.velletec.cms.bean

import java.util.ArrayList

class SearchHistory(var userId:String ="",var historyWords:ArrayList<String> = ArrayList())
