/*
 * Holds one follow-up reminder for a customer and moves it between three forms: JSON through Gson,
 * an Android Parcel, and a row of the REMINDS table through RemindsDao. As an ITimeLine item it
 * reports its RemindTime as the time and a fixed type code. The Parcel write and the Parcel
 * constructor must list the same thirteen fields in the same order. RemindsDao builds instances by
 * passing columns positionally to the thirteen-argument constructor, so that constructor's
 * parameter order is part of the storage mapping.
 */
package com.velletec.cms.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.velletec.cms.bean.ITimeLine;
import com.google.gson.annotations.SerializedName;

public class Reminds implements ITimeLine, Parcelable {
	/**
	 * Public and primitive, so it starts at 0; it is neither written to the Parcel nor bound to a
	 * REMINDS column, so it is 0 again after either round trip.
	 */
	public int CustomerProperty;
	private String RemindId;

	private String CustomerId;

	private String Remark;
	/**
	 * Gson reads and writes this field under the JSON key "FollowUpType"; the Java name and the
	 * REMINDS column FOLLOW_TYPE are unaffected by the annotation.
	 */
	@SerializedName("FollowUpType")
	private Integer FollowType;

	/**
	 * The Integer and Long fields are boxed so an absent value stays null; writeToParcel and
	 * RemindsDao both carry that null through instead of turning it into 0.
	 */
	private Integer CustomerStatus;

	private String CustomerLevel;

	private Long NextRemindTime;

	private Integer IsTry;

	private Integer IsInvitation;

	private Long RemindTime;
	/*****
	 * FollowUpLocationId 跟进地址Id
	 */
	public String FollowUpLocationId;
	/*****
	 * FollowUpLocation 跟进地址Name
	 */
	public String FollowUpLocation;
	/*****
	 * ActivityRemark 跟进备注
	 */
	public String ActivityRemark;

	public Reminds() {
	}

	public Reminds(String RemindId) {
		this.RemindId = RemindId;
	}

	/**
	 * Argument order matches REMINDS columns 0 to 12, which RemindsDao.readEntity passes in
	 * positionally; reordering parameters would swap same-typed values such as the last three
	 * strings without any compile error.
	 */
	public Reminds(String RemindId, String CustomerId, String Remark, Integer FollowType, Integer CustomerStatus,
			String CustomerLevel, Long NextRemindTime, Integer IsTry, Integer IsInvitation, Long RemindTime,String FollowUpLocationId,String FollowUpLocation,String ActivityRemark) {
		this.RemindId = RemindId;
		this.CustomerId = CustomerId;
		this.Remark = Remark;
		this.FollowType = FollowType;
		this.CustomerStatus = CustomerStatus;
		this.CustomerLevel = CustomerLevel;
		this.NextRemindTime = NextRemindTime;
		this.IsTry = IsTry;
		this.IsInvitation = IsInvitation;
		this.RemindTime = RemindTime;
		this.FollowUpLocationId=FollowUpLocationId;
		this.FollowUpLocation=FollowUpLocation;
		this.ActivityRemark=ActivityRemark;
	}

	public String getRemindId() {
		return RemindId;
	}

	public void setRemindId(String RemindId) {
		this.RemindId = RemindId;
	}

	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String CustomerId) {
		this.CustomerId = CustomerId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public Integer getFollowType() {
		return FollowType;
	}

	public void setFollowType(Integer FollowType) {
		this.FollowType = FollowType;
	}

	public Integer getCustomerStatus() {
		return CustomerStatus;
	}

	public void setCustomerStatus(Integer CustomerStatus) {
		this.CustomerStatus = CustomerStatus;
	}

	public String getCustomerLevel() {
		return CustomerLevel;
	}

	public void setCustomerLevel(String CustomerLevel) {
		this.CustomerLevel = CustomerLevel;
	}

	public Long getNextRemindTime() {
		return NextRemindTime;
	}

	public void setNextRemindTime(Long NextRemindTime) {
		this.NextRemindTime = NextRemindTime;
	}

	public Integer getIsTry() {
		return IsTry;
	}

	public void setIsTry(Integer IsTry) {
		this.IsTry = IsTry;
	}

	public Integer getIsInvitation() {
		return IsInvitation;
	}

	public void setIsInvitation(Integer IsInvitation) {
		this.IsInvitation = IsInvitation;
	}

	public Long getRemindTime() {
		return RemindTime;
	}

	public void setRemindTime(Long RemindTime) {
		this.RemindTime = RemindTime;
	}

	@Override
	public long getTime() {
		// Unboxes RemindTime, so RemindTime must be set before this is called; a null value, as
		// read from a NULL REMIND_TIME column, throws NullPointerException here.
		return getRemindTime();
	}

	@Override
	public int getType() {
		// The same constant for every instance; no field affects it.
		return 2;
	}

	/*****
	 * FollowUpLocationId 跟进地址Id
	 */
	public String getFollowUpLocationId() {
		return FollowUpLocationId;
	}

	public void setFollowUpLocationId(String followUpLocationId) {
		FollowUpLocationId = followUpLocationId;
	}
	/*****
	 * FollowUpLocation 跟进地址Name
	 */
	public String getFollowUpLocation() {
		return FollowUpLocation;
	}

	public void setFollowUpLocation(String followUpLocation) {
		FollowUpLocation = followUpLocation;
	}
	/*****
	 * ActivityRemark 跟进备注
	 */
	public String getActivityRemark() {
		return ActivityRemark;
	}

	public void setActivityRemark(String activityRemark) {
		ActivityRemark = activityRemark;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written to the Parcel, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the Parcel layout: the Parcel constructor reads in exactly this
		// sequence, so a new field must be added at the same position in both.
		dest.writeString(this.RemindId);
		dest.writeString(this.CustomerId);
		dest.writeString(this.Remark);
		// writeValue tags each value with its type, so a null Integer or Long is written as a null
		// marker and read back as null, which writeInt or writeLong could not do.
		dest.writeValue(this.FollowType);
		dest.writeValue(this.CustomerStatus);
		dest.writeString(this.CustomerLevel);
		dest.writeValue(this.NextRemindTime);
		dest.writeValue(this.IsTry);
		dest.writeValue(this.IsInvitation);
		dest.writeValue(this.RemindTime);
		dest.writeString(this.FollowUpLocationId);
		dest.writeString(this.FollowUpLocation);
		dest.writeString(this.ActivityRemark);
	}

	protected Reminds(Parcel in) {
		// Reads fields in the order writeToParcel wrote them; any mismatch shifts every later
		// value into the wrong field.
		this.RemindId = in.readString();
		this.CustomerId = in.readString();
		this.Remark = in.readString();
		// readValue returns Object; the cast matches because this position was written from an
		// Integer, and a null marker comes back as null.
		this.FollowType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.CustomerStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.CustomerLevel = in.readString();
		this.NextRemindTime = (Long) in.readValue(Long.class.getClassLoader());
		this.IsTry = (Integer) in.readValue(Integer.class.getClassLoader());
		this.IsInvitation = (Integer) in.readValue(Integer.class.getClassLoader());
		this.RemindTime = (Long) in.readValue(Long.class.getClassLoader());
		this.FollowUpLocationId = in.readString();
		this.FollowUpLocation = in.readString();
		this.ActivityRemark = in.readString();
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild Reminds objects;
	 * createFromParcel delegates to the protected Parcel constructor.
	 */
	public static final Creator<Reminds> CREATOR = new Creator<Reminds>() {
		@Override
		public Reminds createFromParcel(Parcel source) {
			return new Reminds(source);
		}

		@Override
		public Reminds[] newArray(int size) {
			return new Reminds[size];
		}
	};
}
