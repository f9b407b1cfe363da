/*
 * Bundles a list of order ids with an optional follow-up Reminds record, passed as a Parcelable.
 * The list is written first and the Reminds second, and createFromParcel reads them in that order.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

import com.velletec.cms.database.Reminds

/**
 *@description 取消订单封装的参数
 *
 */
class CancelOrderInfo(
    var OrderIds: ArrayList<String> = arrayListOf(),
    var FollowUp: Reminds? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(OrderIds)
        dest.writeParcelable(FollowUp, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelOrderInfo> = object : Parcelable.Creator<CancelOrderInfo> {
            override fun createFromParcel(parcel: Parcel): CancelOrderInfo {
                return CancelOrderInfo(
                    parcel.createStringArrayList()!!,
                    parcel.readParcelable<Reminds>(CancelOrderInfo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CancelOrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
