/*
 * Carries a customer name, phone, gender code, id and an offline-build flag, through setters and
 * as a Parcelable. The no-argument constructor makes an empty bean to fill with setters. The
 * Parcel constructor, which CREATOR uses, reads values in the order writeToParcel writes them.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuildCustomerResultBean implements Parcelable {
    private boolean isOfflineBuild ;
    private String customerName;
    private String customerPhone;
    private int customerGender;
    /**
     * customerId stays null until it is set, and writeString and readString carry a null string
     * through the parcel.
     */
    private String customerId=null;

    public BuildCustomerResultBean(){

    }
    protected BuildCustomerResultBean(Parcel in) {
        // The boolean travels as a byte: any non-zero byte reads back as true, which matches the 1
        // or 0 written below.
        isOfflineBuild = in.readByte() != 0;
        customerName = in.readString();
        customerPhone = in.readString();
        customerGender = in.readInt();
        customerId = in.readString();
    }


    public static final Creator<BuildCustomerResultBean> CREATOR = new Creator<BuildCustomerResultBean>() {
        @Override
        public BuildCustomerResultBean createFromParcel(Parcel source) {
            return new BuildCustomerResultBean( source);
        }

        @Override
        public BuildCustomerResultBean[] newArray(int size) {
            return new BuildCustomerResultBean[size];
        }
    };

    public boolean isOfflineBuild() {
        return isOfflineBuild;
    }

    public void setOfflineBuild(boolean offlineBuild) {
        isOfflineBuild = offlineBuild;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getCustomerGender() {
        return customerGender;
    }

    public void setCustomerGender(int customerGender) {
        this.customerGender = customerGender;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is flag byte, name, phone, gender int, id; any change here needs the same change
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOfflineBuild ? 1 : 0));
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeInt(customerGender);
        dest.writeString(customerId);
    }

}
