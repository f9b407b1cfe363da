/*
 * Describes one phone number entry, mapped from JSON by Gson and passed between Android components
 * as a Parcelable. writeToParcel writes the id and the phone number, then the two flags as ints 1
 * or 0, and createFromParcel reads them back in that same order.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *
 * <p>
 * @Description 来电数据
 */
class CallMobileInfo(
    @SerializedName("Id") var id: String = "0",
    @SerializedName("PhoneNumber") var phoneNumber: String = "",
    @SerializedName("IsSelf") var isSelf: Boolean = false,
    @SerializedName("IsDefault") var isDefault: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(phoneNumber)
        dest.writeInt(if (isSelf) 1 else 0)
        dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallMobileInfo> = object : Parcelable.Creator<CallMobileInfo> {
            override fun createFromParcel(`in`: Parcel): CallMobileInfo {
                // The !! on both strings throws if the parcel holds null there, and any nonzero
                // int reads back as true.
                return CallMobileInfo(`in`.readString()!!, `in`.readString()!!, `in`.readInt() != 0, `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CallMobileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
