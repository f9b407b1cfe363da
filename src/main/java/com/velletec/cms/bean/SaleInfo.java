/*
 * Sales consultant id and name, plus a selection flag, passed between screens as a Parcelable.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sales consultant of the dealer (api/Account/sales/get); isSelected is list state.
 */
public class SaleInfo implements Parcelable {
    public String Id;
    public String Name;
    public boolean isSelected;

    protected SaleInfo(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        // Parcel has no boolean field here, so isSelected travels as a byte: written as 1 or 0,
        // and any non-zero byte reads back as true. The flag is included so a selection survives
        // being passed on.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<SaleInfo> CREATOR = new Creator<SaleInfo>() {
        @Override
        public SaleInfo createFromParcel(Parcel in) {
            return new SaleInfo(in);
        }

        @Override
        public SaleInfo[] newArray(int size) {
            return new SaleInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
