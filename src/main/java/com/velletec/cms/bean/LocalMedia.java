package com.velletec.cms.bean;

// Product picture: a local file path until uploaded, then its url.
public class LocalMedia {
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
}
