/*
 * Pairs an integer total with a list of items, both starting empty.
 */
package com.velletec.cms.bean

class Paging<T>(
    var total: Int = 0,
    var list: ArrayList<T> = ArrayList()
)
