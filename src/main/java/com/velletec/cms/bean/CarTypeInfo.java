/*
 * Car type id and name, both Strings, passed between screens as a Parcelable.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Car type of an order (OrderDetail.CarType).
 */
public class CarTypeInfo implements Parcelable {
    public String Id;
    public String Name;

    /**
     * Reads the fields in the order writeToParcel writes them, Id then Name. Changing one order
     * without the other swaps the two values.
     */
    protected CarTypeInfo(Parcel in) {
        Id = in.readString();
        Name = in.readString();
    }

    public static final Creator<CarTypeInfo> CREATOR = new Creator<CarTypeInfo>() {
        @Override
        public CarTypeInfo createFromParcel(Parcel in) {
            return new CarTypeInfo(in);
        }

        @Override
        public CarTypeInfo[] newArray(int size) {
            return new CarTypeInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
