/*
 * Carries an int and a list of strings between screens inside an Intent. writeToParcel and the
 * Parcel constructor must write and read the fields in the same order, what first and then
 * strList.
 */
package com.velletec.cms.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable parameter bundle that the router passes to a screen under "vm_router_params".
 */
public class ZParams implements Parcelable {
    public int what;
    public ArrayList<String> strList;

    public ZParams() {
    }

    protected ZParams(Parcel in) {
        what = in.readInt();
        // createStringArrayList returns null when a null list was written, so strList can be null
        // after unparcelling.
        strList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeStringList(strList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild ZParams objects and arrays from a
     * Parcel.
     */
    public static final Creator<ZParams> CREATOR = new Creator<ZParams>() {
        @Override
        public ZParams createFromParcel(Parcel in) {
            return new ZParams(in);
        }

        @Override
        public ZParams[] newArray(int size) {
            return new ZParams[size];
        }
    };
}
