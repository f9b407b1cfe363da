/*
 * Carries a type code, a title and a selection flag that Android can pass between components
 * inside a Parcel.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

class UnIntentBean(var type: Int = 0,var title:String ="",var isSelect:Boolean =false ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UnIntentBean> {
        override fun createFromParcel(parcel: Parcel): UnIntentBean {
            return UnIntentBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UnIntentBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Write order must match the read order in createFromParcel, because Parcel values are
        // read back sequentially.
        parcel.writeInt(type)
        parcel.writeString(title)
        // The flag is stored as an int: true writes 1, and any nonzero int reads back as true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
