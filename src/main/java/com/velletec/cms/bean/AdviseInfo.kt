package com.velletec.cms.bean

/**
 * Every field defaults to an empty string, so none of them is ever null.
 */
class AdviseInfo(
    /**推送Id*/
    var notifyId: String = "",
    /** 标题 */
    var title: String = "",
    /**目录 */
    var className: String = "",
    /**时间 */
    var createTime: String = "",
    /**内容 */
    var content: String = "",
    /**图片 */
    var cover: String = ""
)
