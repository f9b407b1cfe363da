/*
 * Mutable holder of two counts, a nullable car type, a long time and two time strings, zero or
 * empty by default.
 */
package com.velletec.cms.bean

class WholeSyncInfo(var TdNum:Int=0,var TdCarType:String?="",var ToShopNum:Int=0,var ToShopTime:Long=0,var FirstEffectiveTime:String="",var LatelyEffectiveTime:String="")
