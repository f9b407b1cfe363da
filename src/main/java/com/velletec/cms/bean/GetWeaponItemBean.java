/*
 * Serializable data holder for one content item with an int id, page URL, image URL array, title,
 * collect status, creation time and two int counters. All fields are primitives, Strings or a
 * String array, so default Java serialization covers each, and the accessors only store and
 * return.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class GetWeaponItemBean implements Serializable {

    /**
     * ContentId is an int here, while GetHomeMatery and MaterialBean in this package keep it as a
     * String.
     */
    private int ContentId;
    private String ContentHtmlUrl;
    private String[] ContentImageUrl;
    private String ContentTitle;
    private String CollectStatus;
    private long CreateContentDate;
    /**
     * ClickNumber and ReadNumber are separate ints, and no rule here ties one to the other.
     */
    private int ClickNumber;
    private int ReadNumber;

    public int getContentId() {
        return ContentId;
    }

    public void setContentId(int contentId) {
        ContentId = contentId;
    }

    public String getContentHtmlUrl() {
        return ContentHtmlUrl;
    }

    public void setContentHtmlUrl(String contentHtmlUrl) {
        ContentHtmlUrl = contentHtmlUrl;
    }

    public String[] getContentImageUrl() {
        return ContentImageUrl;
    }

    public void setContentImageUrl(String[] contentImageUrl) {
        ContentImageUrl = contentImageUrl;
    }

    public String getContentTitle() {
        return ContentTitle;
    }

    public void setContentTitle(String contentTitle) {
        ContentTitle = contentTitle;
    }

    public String getCollectStatus() {
        return CollectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        CollectStatus = collectStatus;
    }

    public long getCreateContentDate() {
        return CreateContentDate;
    }

    public void setCreateContentDate(long createContentDate) {
        CreateContentDate = createContentDate;
    }

    public int getClickNumber() {
        return ClickNumber;
    }

    public void setClickNumber(int clickNumber) {
        ClickNumber = clickNumber;
    }

    public int getReadNumber() {
        return ReadNumber;
    }

    public void setReadNumber(int readNumber) {
        ReadNumber = readNumber;
    }
}
