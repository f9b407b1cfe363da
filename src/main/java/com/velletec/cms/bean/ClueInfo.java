/*
 * Holds one sales clue with its customer, source, property and intended car, and passes it through
 * a Parcel as a Parcelable. The nested ClueSource, ClueProperty and IntentionCarType objects are
 * written with writeParcelable. They are read back with readParcelable using their own classes'
 * loaders, so those types must be Parcelable themselves. The public no-argument constructor makes
 * an empty clue to fill field by field.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClueInfo implements Parcelable {
    public String Id,Remark,CustomerId,ActivityName,OverDueStatus;
   public int CustomerStatus,OrderStatus;
   public String FullName,PhoneNumber;
   public CustomerClueBean ClueSource,ClueProperty;
   public IntentionCarInfo IntentionCarType;
   public  String ClueLevel;
    public ClueInfo(){

    }

    /**
     * Reads strictly in write order: Id, FullName, PhoneNumber, Remark, the three nested objects,
     * ClueLevel, ActivityName, OverDueStatus, CustomerStatus, CustomerId. Adding a field on one
     * side only shifts every later value.
     */
    protected ClueInfo(Parcel in) {
        Id = in.readString();
        FullName = in.readString();
        PhoneNumber = in.readString();
        Remark = in.readString();
        ClueSource = in.readParcelable(CustomerClueBean.class.getClassLoader());
        ClueProperty = in.readParcelable(CustomerClueBean.class.getClassLoader());
        IntentionCarType = in.readParcelable(IntentionCarInfo.class.getClassLoader());
        ClueLevel = in.readString();
        ActivityName = in.readString();
        OverDueStatus = in.readString();
        CustomerStatus = in.readInt();
        CustomerId = in.readString();
    }

    public static final Creator<ClueInfo> CREATOR = new Creator<ClueInfo>() {
        @Override
        public ClueInfo createFromParcel(Parcel in) {
            return new ClueInfo(in);
        }

        @Override
        public ClueInfo[] newArray(int size) {
            return new ClueInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(FullName);
        dest.writeString(PhoneNumber);
        dest.writeString(Remark);
        dest.writeParcelable(ClueSource, flags);
        dest.writeParcelable(ClueProperty, flags);
        dest.writeParcelable(IntentionCarType, flags);
        dest.writeString(ClueLevel);
        dest.writeString(ActivityName);
        dest.writeString(OverDueStatus);
        dest.writeInt(CustomerStatus);
        dest.writeString(CustomerId);
    }
}
