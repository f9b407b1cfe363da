/*
 * Carries one record of fourteen strings and an integer status, and lets it pass between Android
 * components through a Parcel. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back by position in the same order to rebuild the object.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

data class PreDriveDetail(
    var accompanyUserId: String = "",
    var accompanyUserName: String = "",
    var carId: String = "",
    var createUserId: String = "",
    var createUserName: String = "",
    var fullName: String = "",
    var id: String = "",
    var leadsId: String = "",
    var ownerUserId: String = "",
    var ownerUserName: String = "",
    var ownerUserPhoneNumber: String = "",
    var phoneNumber: String = "",
    var planStartTime: String = "",
    var remark: String = "",
    var status: Int = 0

) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Write order is a contract: adding, removing or reordering a write without mirroring it in
     * createFromParcel shifts every later value into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        writeString(accompanyUserId)
        writeString(accompanyUserName)
        writeString(carId)
        writeString(createUserId)
        writeString(createUserName)
        writeString(fullName)
        writeString(id)
        writeString(leadsId)
        writeString(ownerUserId)
        writeString(ownerUserName)
        writeString(ownerUserPhoneNumber)
        writeString(phoneNumber)
        writeString(planStartTime)
        writeString(remark)
        writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreDriveDetail> = object : Parcelable.Creator<PreDriveDetail> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments bind by position to the constructor, so the fifteenth read, readInt,
                // fills status.
                PreDriveDetail(
                    readString(), readString(), readString(), readString(), readString(), readString(),
                    readString(), readString(), readString(), readString(), readString(), readString(),
                    readString(), readString(), readInt()
                )


            }

            // Gives Android an array of nulls to fill when unmarshalling several records.
            override fun newArray(size: Int): Array<PreDriveDetail?> = arrayOfNulls(size)
        }
    }
}
