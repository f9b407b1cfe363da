/*
 * Associates a user id with a mutable list of WorkInfo entries, empty by default.
 */
package com.velletec.cms.bean

import java.util.ArrayList

class UserWorkTable(var userId: String = "", var works: ArrayList<WorkInfo> = ArrayList())
