/*
 * Groups a time string with a nullable list of PreTryInfo entries.
 */
package com.velletec.cms.bean

class PreTryResult(
    var time: String = "",
    var list: ArrayList<PreTryInfo>? = ArrayList()
)
