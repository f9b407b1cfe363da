/*
 * Holds an article's share and read counts, both starting at zero.
 */
package com.velletec.cms.bean

class ArticleCount(
    /** 转发次数 */
    var shareNum: Int = 0,
    /**阅读次数 */
    var readNum: Int = 0
)
