/*
 * Immutable recipient record: values are set by the constructor or read back from a Parcel, and
 * there are no setters. Subclasses add their own fields. The parcel carries four fields, in the
 * order id, name, gender, phone.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recipient of an SMS: customer id, name, gender (2 is female) and phone.
 */
public class SMSReceiveBean implements Parcelable {
    private String id;
    private String name;
    private int gender;
    private String phone;

    /**
     * gender is an Integer so callers can pass a missing value. The field is a primitive int, so
     * it is unboxed here.
     */
    public SMSReceiveBean(String id, String name, Integer gender, String phone) {
        this.id = id;
        this.name = name;
        // A gender never recorded is kept as 0, which names neither.
        this.gender = gender == null ? 0 : gender;
        this.phone = phone;
    }

    /**
     * Must read in the same order writeToParcel writes: id, name, gender, phone. Any change to one
     * side needs the same change on the other.
     */
    protected SMSReceiveBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        gender = in.readInt();
        phone = in.readString();
    }

    public static final Creator<SMSReceiveBean> CREATOR = new Creator<SMSReceiveBean>() {
        @Override
        public SMSReceiveBean createFromParcel(Parcel in) {
            return new SMSReceiveBean(in);
        }

        @Override
        public SMSReceiveBean[] newArray(int size) {
            return new SMSReceiveBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // gender is written as an int, which is safe because the constructor has already turned
        // null into 0.
        dest.writeInt(gender);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }
}
