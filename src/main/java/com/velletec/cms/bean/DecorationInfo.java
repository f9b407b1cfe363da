/*
 * A named decoration item (Id, Name, otherText) that can travel through an Android Parcel. The
 * only constructor reads from a Parcel, so in this code new instances come from CREATOR.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DecorationInfo implements Parcelable {

    public String Id;
    public String Name;
    public String otherText;


    protected DecorationInfo(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        otherText = in.readString();
    }

    public static final Creator<DecorationInfo> CREATOR = new Creator<DecorationInfo>() {
        @Override
        public DecorationInfo createFromParcel(Parcel in) {
            return new DecorationInfo(in);
        }

        @Override
        public DecorationInfo[] newArray(int size) {
            return new DecorationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order Id, Name, otherText must match the reads in the constructor.
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(otherText);
    }
}
