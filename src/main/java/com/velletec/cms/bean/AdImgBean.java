/*
 * Holds a target URL and an ImgList string, set together through the constructor or one at a time
 * through the setters.
 */
package com.velletec.cms.bean;

public class AdImgBean {
    private String TargetUrl;
    private String ImgList;

    public AdImgBean(String targetUrl, String imgList) {
        TargetUrl = targetUrl;
        ImgList = imgList;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public String getImgList() {
        return ImgList;
    }

    public void setImgList(String imgList) {
        ImgList = imgList;
    }
}
