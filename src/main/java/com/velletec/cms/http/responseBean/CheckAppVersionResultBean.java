/*
 * Carries the result of an app version check: download location, version string, change log, a
 * forced-update flag and an inner version number. It implements Parcelable so it can travel
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, because Parcel reads are positional.
 */
package com.velletec.cms.http.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckAppVersionResultBean implements Parcelable {
    /**
     * 下载地址
     */
    private String DownloadUrl;
    /**
     * 版本号
     */
    private String VersionNo;
    /**
     * 版本更新日志
     */
    private String VersionLog;
    /**
     * 是否强制更新
     */
    private boolean IsEnforceUpdate;
    /**
     * 内部版本号
     */
    private int InnerNo;

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public String getVersionLog() {
        return VersionLog;
    }

    public void setVersionLog(String versionLog) {
        VersionLog = versionLog;
    }

    /**
     * The getter and setter drop the Is prefix, so JavaBeans-style tools that derive property
     * names from method names see enforceUpdate, not IsEnforceUpdate.
     */
    public boolean isEnforceUpdate() {
        return IsEnforceUpdate;
    }

    public void setEnforceUpdate(boolean enforceUpdate) {
        IsEnforceUpdate = enforceUpdate;
    }

    public int getInnerNo() {
        return InnerNo;
    }

    public void setInnerNo(int innerNo) {
        InnerNo = innerNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DownloadUrl);
        dest.writeString(this.VersionNo);
        dest.writeString(this.VersionLog);
        // The flag is sent as one byte, 1 for true and 0 for false. The constructor's != 0 test
        // turns any nonzero byte back into true.
        dest.writeByte(this.IsEnforceUpdate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.InnerNo);
    }

    public CheckAppVersionResultBean() {
    }

    protected CheckAppVersionResultBean(Parcel in) {
        this.DownloadUrl = in.readString();
        this.VersionNo = in.readString();
        this.VersionLog = in.readString();
        this.IsEnforceUpdate = in.readByte() != 0;
        this.InnerNo = in.readInt();
    }

    /**
     * Android reads this public static field to rebuild instances. createFromParcel delegates to
     * the protected constructor, so both must agree on the field order.
     */
    public static final Parcelable.Creator<CheckAppVersionResultBean> CREATOR = new Parcelable.Creator<CheckAppVersionResultBean>() {
        @Override
        public CheckAppVersionResultBean createFromParcel(Parcel source) {
            return new CheckAppVersionResultBean(source);
        }

        @Override
        public CheckAppVersionResultBean[] newArray(int size) {
            return new CheckAppVersionResultBean[size];
        }
    };
}
