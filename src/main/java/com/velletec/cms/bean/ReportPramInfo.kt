/*
 * Holds report query parameters as mutable strings, each defaulting to empty, so an instance can
 * be built with no arguments.
 */
package com.velletec.cms.bean

data class ReportPramInfo(
        var cId: String = "",
        var cname: String = "",
        var dimType: String = "",
        var endDate: String = "",
        var pageType: String = "",
        var rate: String = "",
        var startDate: String = "",
        var val1: String = "",
        var val2: String = ""
)
