/*
 * Holds one record from the list that GetCustomerFlowService returns, and implements Parcelable so
 * it can be passed in an Intent or Bundle. Fields are read and written through plain getters and
 * setters. writeToParcel and the Parcel constructor copy all twelve fields in one fixed order, so
 * the two must always change together. Unset int fields are 0 and unset object fields are null.
 */
package com.velletec.cms.http.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 未落档数据回参
 */
public class CustomerFlowBean implements Parcelable {
    private int Id;
    /**
     * Boxed so that a missing time can stay null, which is why it is parcelled with writeValue.
     */
    private Long InTime;
    private String CustomerId;
    private String ReceiveType;
    private String FlowLevel;
    private String Sayc;
    private int FlowStatus;
    private String FollowUpId;
    private String CarTypeName;
    private String CustomerDemand;
    private String FullName;
    private String FaceImage;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getReceiveType() {
        return ReceiveType;
    }

    public void setReceiveType(String ReceiveType) {
        this.ReceiveType = ReceiveType;
    }

    public String getFlowLevel() {
        return FlowLevel;
    }

    public void setFlowLevel(String FlowLevel) {
        this.FlowLevel = FlowLevel;
    }

    public String getSayc() {
        return Sayc;
    }

    public void setSayc(String Sayc) {
        this.Sayc = Sayc;
    }

    public int getFlowStatus() {
        return FlowStatus;
    }

    public void setFlowStatus(int FlowStatus) {
        this.FlowStatus = FlowStatus;
    }

    public String getFollowUpId() {
        return FollowUpId;
    }

    public void setFollowUpId(String FollowUpId) {
        this.FollowUpId = FollowUpId;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String CarTypeName) {
        this.CarTypeName = CarTypeName;
    }

    public String getCustomerDemand() {
        return CustomerDemand;
    }

    public void setCustomerDemand(String CustomerDemand) {
        this.CustomerDemand = CustomerDemand;
    }

    public Long getInTime() {
        return InTime;
    }

    public void setInTime(Long inTime) {
        InTime = inTime;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The Parcel constructor reads the values
        // back in exactly this order, so inserting a field here without the same change there
        // shifts every later value.
        dest.writeInt(this.Id);
        // writeValue stores a type tag before the value, so a null passes through intact;
        // writeLong would have to unbox the value and would throw on null.
        dest.writeValue(this.InTime);
        dest.writeString(this.CustomerId);
        dest.writeString(this.ReceiveType);
        dest.writeString(this.FlowLevel);
        dest.writeString(this.Sayc);
        dest.writeInt(this.FlowStatus);
        dest.writeString(this.FollowUpId);
        dest.writeString(this.CarTypeName);
        dest.writeString(this.CustomerDemand);
        dest.writeString(this.FullName);
        dest.writeString(this.FaceImage);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-argument
     * one.
     */
    public CustomerFlowBean() {
    }

    protected CustomerFlowBean(Parcel in) {
        this.Id = in.readInt();
        // readValue returns the tagged object, or null if null was written.
        this.InTime = (Long) in.readValue(Long.class.getClassLoader());
        this.CustomerId = in.readString();
        this.ReceiveType = in.readString();
        this.FlowLevel = in.readString();
        this.Sayc = in.readString();
        this.FlowStatus = in.readInt();
        this.FollowUpId = in.readString();
        this.CarTypeName = in.readString();
        this.CustomerDemand = in.readString();
        this.FullName = in.readString();
        this.FaceImage = in.readString();
    }

    /**
     * Android looks up a static field with exactly this name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CustomerFlowBean> CREATOR = new Parcelable.Creator<CustomerFlowBean>() {
        @Override
        public CustomerFlowBean createFromParcel(Parcel source) {
            return new CustomerFlowBean(source);
        }

        @Override
        public CustomerFlowBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new CustomerFlowBean[size];
        }
    };

    /**
     * These static text labels are not written to the parcel.
     */
    public static final String UN_KEEP_FILE = "未留档";
    public static final String NEW_INTENTION_CUSTOMER = "新增意向客户";
    public static final String HAD_INTENTION_CUSTOMER = "已有意向客户";
}
