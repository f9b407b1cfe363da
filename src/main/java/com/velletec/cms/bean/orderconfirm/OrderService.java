/*
 * Parcelable holder of a service entry with a name, number, remark, expiration time and an isAdd
 * flag.
 */
package com.velletec.cms.bean.orderconfirm;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderService implements Parcelable {
    public String Name;
    public String Num;
    public long ExpirationTime;
    public String Remark;
    public boolean isAdd;

    public OrderService() {

    }

    /**
     * Reads in the order writeToParcel writes: Name, Num, ExpirationTime, Remark. isAdd is not
     * parceled, so rebuilt copies have it false.
     */
    protected OrderService(Parcel in) {
        Name = in.readString();
        Num = in.readString();
        ExpirationTime = in.readLong();
        Remark = in.readString();
    }

    public static final Creator<OrderService> CREATOR = new Creator<OrderService>() {
        @Override
        public OrderService createFromParcel(Parcel in) {
            return new OrderService(in);
        }

        @Override
        public OrderService[] newArray(int size) {
            return new OrderService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Num);
        dest.writeLong(ExpirationTime);
        dest.writeString(Remark);
    }
}
