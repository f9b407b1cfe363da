/*
 * Carries one customer clue (phone, name, remark, status and source) and can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor handle the same eight fields in the
 * same order, and reading depends on that order. A field added to one must go at the same position
 * in the other. SourceType is not among the eight, so a copy rebuilt from a parcel has it null.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerClueBean implements Parcelable {

    /**
     * 已绑定
     */
    public static final int CLUE_STATUS_BINDED = 1;
    /**
     * 未绑定
     */
    public static final int CLUE_STATUS_UN_BIND = 2;

    private int Id;
    private long CreatedTime;
    /**
     * 电话
     */
    private String PhoneNumber;
    /**
     * 备注信息
     */
    private String Remark;
    /**
     * 客户姓名
     */
    private String FullName;
    /**
     * 线索状态
     */
    private int ClueStatus;
    /**
     * 线索来源
     */
    private int SourceId;

    /**
     * 线索来源名称
     */
    public String SourceName;

    /**
     * 线索来源类型
     */
    public String SourceType;


    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public long getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(long createdTime) {
        CreatedTime = createdTime;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public int getClueStatus() {
        return ClueStatus;
    }

    public void setClueStatus(int ClueStatus) {
        this.ClueStatus = ClueStatus;
    }

    public int getSourceId() {
        return SourceId;
    }

    public void setSourceId(int sourceId) {
        SourceId = sourceId;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public CustomerClueBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is Id, CreatedTime, PhoneNumber, Remark, FullName, ClueStatus, SourceId,
        // SourceName, and the Parcel constructor reads them back in exactly this order.
        dest.writeInt(this.Id);
        dest.writeLong(this.CreatedTime);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.Remark);
        dest.writeString(this.FullName);
        dest.writeInt(this.ClueStatus);
        dest.writeInt(this.SourceId);
        dest.writeString(this.SourceName);
    }

    protected CustomerClueBean(Parcel in) {
        // Reads the fields in the order writeToParcel wrote them; any mismatch would shift every
        // later value into the wrong field.
        this.Id = in.readInt();
        this.CreatedTime = in.readLong();
        this.PhoneNumber = in.readString();
        this.Remark = in.readString();
        this.FullName = in.readString();
        this.ClueStatus = in.readInt();
        this.SourceId = in.readInt();
        this.SourceName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<CustomerClueBean> CREATOR = new Creator<CustomerClueBean>() {
        @Override
        public CustomerClueBean createFromParcel(Parcel source) {
            return new CustomerClueBean(source);
        }

        @Override
        public CustomerClueBean[] newArray(int size) {
            return new CustomerClueBean[size];
        }
    };
}
