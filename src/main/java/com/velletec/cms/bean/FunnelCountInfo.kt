package com.velletec.cms.bean

/**
 * One count per funnel stage, each starting at 0.
 */
class FunnelCountInfo(
    var ClueNum: Int = 0,//	线索数
    var DocNum: Int = 0,//	来电数
    var ToShopNum: Int = 0,//	到店数
    var TestDriveNum: Int =0,//试驾数
    var OrderNum: Int =0,//订单数
    var DealNum: Int = 0	//成交数
)
