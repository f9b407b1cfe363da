/*
 * Carries one order's summary fields and implements Parcelable so it can be written to and read
 * from a Parcel, which requires writeToParcel and createFromParcel to keep the same field order.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

class Order(
    var OrderId: String = "",
    var CreatedTime: Long = 0,
    var OrderStatus: Int = -1, //订单状态：-1=取消,0=初始,1=待确认,2=定金已收,3=交车审批中,4=已交车,5=预定金已收,6=预定已确认,7=审批未通过
    var VehicleMarketPrice: String = "",
    var CarTypeName: String = "",
    var isSelect: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Order> {
        /**
         * Reads fields in the order writeToParcel wrote them; a null string read throws through
         * !!, and any nonzero int becomes isSelect true.
         */
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OrderId)
        parcel.writeLong(CreatedTime)
        parcel.writeInt(OrderStatus)
        parcel.writeString(VehicleMarketPrice)
        parcel.writeString(CarTypeName)
        // The boolean goes out as 1 or 0, which createFromParcel turns back with !=0.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
