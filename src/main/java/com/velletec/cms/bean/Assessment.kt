/*
 * Holds monthly and daily rates for scans, phone follow-ups and test drives, kept as strings that
 * default to "0".
 */
package com.velletec.cms.bean

data class Assessment(
    var MonthScanRate: String = "0",
    var MonthTelephoneFollowUpRate: String = "0",
    var MonthTestDriveRate: String = "0",
    var TodayScanRate: String = "0",
    var TodayTelephoneFollowUpRate: String = "0",
    var TodayTestDriveRate: String = "0"
)
