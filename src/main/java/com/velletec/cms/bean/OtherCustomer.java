/*
 * Wraps a database Customer together with a user name and exposes it through ICustomerShow,
 * forwarding each display getter to the wrapped customer. When no customer is set, the getters
 * return fixed defaults instead of throwing, and getType always reports 3. It is Parcelable:
 * UserName and then customer are written and read in that order.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velletec.cms.database.Customer;

public class OtherCustomer implements ICustomerShow, Parcelable {
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * May be null; every ICustomerShow getter checks it before forwarding.
     */
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public String getShowName() {
        return customer != null ? customer.getShowName() : null;
    }

    @Override
    public int getShowGender() {
        // Without a customer, gender defaults to 1; status, below, defaults to 0.
        return customer != null ? customer.getShowGender() : 1;
    }

    @Override
    public int getShowStatus() {
        return customer != null ? customer.getShowStatus() : 0;
    }

    @Override
    public String getShowLevel() {
        return customer != null ? customer.getShowLevel() : null;
    }

    @Override
    public String getShowCar() {
        return customer != null ? customer.getShowCar() : null;
    }

    @Override
    public String getShowDemands() {
        return customer != null ? customer.getShowDemands() : null;
    }

    @Override
    public Long getShowPlanTime() {
        return customer != null ? customer.getShowPlanTime() : null;
    }

    /**
     * Unlike the name and level getters, this falls back to an empty string rather than null, so
     * callers can use the result without a null check.
     */
    @Override
    public String getShowPhone() {
        return customer != null ? customer.getShowPhone() : "";
    }

    /**
     * Fixed code 3 for this wrapper, whatever the wrapped customer is.
     */
    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserName);
        // customer is written with its class name; a null customer is written as null and read
        // back as null.
        dest.writeParcelable(this.customer, flags);
    }

    public OtherCustomer() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them.
     */
    protected OtherCustomer(Parcel in) {
        this.UserName = in.readString();
        this.customer = in.readParcelable(Customer.class.getClassLoader());
    }

    public static final Parcelable.Creator<OtherCustomer> CREATOR = new Parcelable.Creator<OtherCustomer>() {
        @Override
        public OtherCustomer createFromParcel(Parcel source) {
            return new OtherCustomer(source);
        }

        @Override
        public OtherCustomer[] newArray(int size) {
            return new OtherCustomer[size];
        }
    };
}
