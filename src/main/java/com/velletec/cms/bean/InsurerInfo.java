/*
 * Parcelable record for an insurer choice: an id, a name, extra text, a third-party liability
 * string and a selection flag, written to and read from an Android Parcel.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each read must follow the order written: Id, Name, otherText, ThirdPartyLiability, isSelect.
 */
public class InsurerInfo implements Parcelable {

    public String Id;
    public String Name;
    public String ThirdPartyLiability;
    public boolean isSelect;
    /**
     * Static, so all instances share it, and it is neither written to nor read from a parcel.
     */
    public static String OTHER_ID = "1";

    /**
     * Declared last but parcelled third, between Name and ThirdPartyLiability.
     */
    public String otherText;


    protected InsurerInfo(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        otherText = in.readString();
        ThirdPartyLiability = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<InsurerInfo> CREATOR = new Creator<InsurerInfo>() {
        @Override
        public InsurerInfo createFromParcel(Parcel in) {
            return new InsurerInfo(in);
        }

        @Override
        public InsurerInfo[] newArray(int size) {
            return new InsurerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(otherText);
        dest.writeString(ThirdPartyLiability);
        // isSelect goes out as byte 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
