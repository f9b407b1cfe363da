/*
 * Holds the customer, follow-up time, follow-up type, test-drive, invitation and remark fields
 * that RemindRequestBaseBean also has, plus an intention level and a next follow-up time. Unlike
 * the other request beans it is a standalone Parcelable, so it can be passed through an Android
 * Parcel. writeToParcel flattens the eight fields in a fixed sequence, and the Parcel constructor
 * reads them back in that same sequence. CREATOR is the hook Android uses to rebuild instances
 * from a Parcel.
 */
package com.velletec.cms.http.requestBean.remindRequest;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpRemindRequest implements Parcelable {
    /**
     * 客户ID
     */
    private String CustomerId;
    /**
     * 意向级别
     */
    private String CustomerLevel;
    /**
     * 下次跟踪时间
     */
    private long NextRemindTime;
    /**
     * 跟踪时间
     */
    private long RemindTime;
    /**
     * 跟踪方式(数据字典)
     */
    private int FollowUpType;
    /**
     * 是否试乘试驾
     */
    private int IsTry;
    /**
     * 是否选择下次邀约
     */
    private int IsInvitation;
    /**
     * 备注
     */
    private String Remark;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public long getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(long remindTime) {
        RemindTime = remindTime;
    }

    public int getFollowUpType() {
        return FollowUpType;
    }

    public void setFollowUpType(int followUpType) {
        FollowUpType = followUpType;
    }

    public String getCustomerLevel() {
        return CustomerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        CustomerLevel = customerLevel;
    }

    public long getNextRemindTime() {
        return NextRemindTime;
    }

    public void setNextRemindTime(long nextRemindTime) {
        NextRemindTime = nextRemindTime;
    }

    public int getIsTry() {
        return IsTry;
    }

    public void setIsTry(int isTry) {
        IsTry = isTry;
    }

    public int getIsInvitation() {
        return IsInvitation;
    }

    public void setIsInvitation(int isInvitation) {
        IsInvitation = isInvitation;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that would need special parceling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, time, type, level, next time, try, invitation, remark) differs from
        // the declaration order and is the contract with the Parcel constructor. If a field is
        // added, removed or moved here without the same change there, every later read lands on
        // the wrong value.
        dest.writeString(this.CustomerId);
        dest.writeLong(this.RemindTime);
        dest.writeInt(this.FollowUpType);
        dest.writeString(this.CustomerLevel);
        dest.writeLong(this.NextRemindTime);
        dest.writeInt(this.IsTry);
        dest.writeInt(this.IsInvitation);
        dest.writeString(this.Remark);
    }

    public HelpRemindRequest() {
    }

    /**
     * Reads by position, so each call must mirror writeToParcel exactly; reading a string slot as
     * a long, for example, corrupts every field after it. A null string written with writeString
     * comes back as null.
     */
    protected HelpRemindRequest(Parcel in) {
        this.CustomerId = in.readString();
        this.RemindTime = in.readLong();
        this.FollowUpType = in.readInt();
        this.CustomerLevel = in.readString();
        this.NextRemindTime = in.readLong();
        this.IsTry = in.readInt();
        this.IsInvitation = in.readInt();
        this.Remark = in.readString();
    }

    /**
     * Android finds this public static field by name to recreate objects. newArray only allocates
     * an array of the requested size with null slots.
     */
    public static final Parcelable.Creator<HelpRemindRequest> CREATOR = new
            Parcelable.Creator<HelpRemindRequest>() {
        @Override
        public HelpRemindRequest createFromParcel(Parcel source) {
            return new HelpRemindRequest(source);
        }

        @Override
        public HelpRemindRequest[] newArray(int size) {
            return new HelpRemindRequest[size];
        }
    };
}
