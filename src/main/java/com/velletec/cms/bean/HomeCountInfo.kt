/*
 * Groups counters for pending follow-ups, today and month tallies, and two nested funnel
 * breakdowns.
 */
package com.velletec.cms.bean

/**
 * All counts default to zero and each funnel field gets its own FunnelCountInfo; only the first
 * four counts accept null.
 */
class HomeCountInfo(

    var ToFollowUpClueNum:Int? = 0,
    var ToFollowUpCustomerNum:Int? = 0,
    var ScanToFollowUpNum:Int?= 0,
    var DefeatNum:Int?= 0,
    var TodayCallNum: Int = 0,
    var TodayDocNum: Int = 0,
    var TodayToShopNum: Int = 0,
    var TodayTestDriveNum: Int = 0,
    var TodayOrderNum: Int = 0,
    var TodayDealNum: Int = 0,
    var TodayOrderBookNum: Int = 0,
    var MonthCallNum: Int = 0,
    var MonthDocNum: Int = 0,
    var MonthToShopNum: Int = 0,
    var MonthTestDriveNum: Int = 0,
    var MonthOrderNum: Int = 0,
    var MonthDealNum: Int = 0,
    var MonthOrderBookNum: Int = 0,
    var TodayData: FunnelCountInfo= FunnelCountInfo(),
    var MonthData: FunnelCountInfo= FunnelCountInfo()
)
