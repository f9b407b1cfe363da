/*
 * Describes an activity with its id, name, date range, type and a selection flag, and makes it
 * Parcelable so it can pass between Android components.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

class Active(
    /**活动Id */
    var applicationId: String? = "",
    /**活动名称 */
    var activityName: String? = "",
    /**活动开始时间 */
    var activityStartDate: String? = "",
    /**活动结束时间 */
    var activityEndDate: String? = "",
    /**活动类型 */
    var activityType: String? = "",
    var isSelect: Boolean = false
) : Parcelable {

    /**
     * Rebuilds an Active by reading the fields in the exact order that writeToParcel writes them.
     * Reordering either side would shift every field into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationId)
        parcel.writeString(activityName)
        parcel.writeString(activityStartDate)
        parcel.writeString(activityEndDate)
        parcel.writeString(activityType)
        // The flag is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild single objects and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Active> {
        override fun createFromParcel(parcel: Parcel): Active {
            return Active(parcel)
        }

        override fun newArray(size: Int): Array<Active?> {
            return arrayOfNulls(size)
        }
    }
}
