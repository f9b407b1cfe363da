/*
 * Holds one picture as its local path plus an optional url, and can be passed between screens as a
 * Parcelable.
 */
package com.velletec.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Product picture: a local file path until uploaded, then its url.
 */
public class LocalMedia implements Parcelable {
    /**
     * The local path is fixed at construction. Only url can change, once the upload returns it.
     */
    private String loaclPath;
    private String url;

    public LocalMedia(String loaclPath, String url) {
        this.loaclPath = loaclPath;
        this.url = url;
    }

    public String getLoaclPath() {
        return loaclPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loaclPath);
        dest.writeString(url);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes the local
            // path and the second the url. This matches the order writeToParcel uses.
            return new LocalMedia(in.readString(), in.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
