/*
 * Carries the options for a build request between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the seven fields in the same order:
 * booleans as single bytes, and buildType as a boxed value so that null survives the trip. CREATOR
 * is what Android calls to rebuild it.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

class BuildTempRequest(
     var testDrive: Boolean = false,
     var clueId: String? = "",
     var pio: String? = "",
     var buildType: Int? = 0,
     var activityId: String? = "",
     var activityName: String? = "",
     var isTwoWeb: Boolean = false
) :Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (testDrive) 1 else 0)
        parcel.writeString(clueId)
        parcel.writeString(pio)
        // writeValue keeps a null buildType null, and the constructor's as? Int turns any non-Int
        // value into null.
        parcel.writeValue(buildType)
        parcel.writeString(activityId)
        parcel.writeString(activityName)
        parcel.writeByte(if (isTwoWeb) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuildTempRequest> {
        override fun createFromParcel(parcel: Parcel): BuildTempRequest {
            return BuildTempRequest(parcel)
        }

        override fun newArray(size: Int): Array<BuildTempRequest?> {
            return arrayOfNulls(size)
        }
    }
}
