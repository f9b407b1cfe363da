/*
 * Wraps a mutable list of WorkInfo items, empty by default.
 */
package com.velletec.cms.bean

import java.util.ArrayList

class HomeWorkTableBanner(
    var works: ArrayList<WorkInfo> = ArrayList()
)
