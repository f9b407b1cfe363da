/*
 * Parcelable record of an intended car as four id and name String pairs: series, type, color and
 * incolor. writeToParcel and the Parcel constructor walk the fields in the same order, and that
 * order is all that keeps each value in its own field, since a Parcel holds no field names.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IntentionCarInfo implements Parcelable {

    public String CarSeriesId;
    public String CarSeriesName;
    public String CarTypeId;
    public String CarTypeName;
    public String CarColorId;
    public String CarColorName;
    public String CarIncolorId;
    public String CarIncolorName;

    /**
     * The only constructor reads a Parcel, so other code gets instances through CREATOR, from this
     * package or from a subclass.
     */
    protected IntentionCarInfo(Parcel in) {
        CarSeriesId = in.readString();
        CarSeriesName = in.readString();
        CarTypeId = in.readString();
        CarTypeName = in.readString();
        CarColorId = in.readString();
        CarColorName = in.readString();
        CarIncolorId = in.readString();
        CarIncolorName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CarSeriesId);
        dest.writeString(CarSeriesName);
        dest.writeString(CarTypeId);
        dest.writeString(CarTypeName);
        dest.writeString(CarColorId);
        dest.writeString(CarColorName);
        dest.writeString(CarIncolorId);
        dest.writeString(CarIncolorName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntentionCarInfo> CREATOR = new Creator<IntentionCarInfo>() {
        @Override
        public IntentionCarInfo createFromParcel(Parcel in) {
            return new IntentionCarInfo(in);
        }

        @Override
        public IntentionCarInfo[] newArray(int size) {
            return new IntentionCarInfo[size];
        }
    };
}
