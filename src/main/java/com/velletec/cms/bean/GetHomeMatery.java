/*
 * Serializable data holder for one content item: source name, title, page URL, creation time, id,
 * collect status and an array of image URLs. Every field is a String, a String array or a long, so
 * Java's default serialization can write all of them, and the getters and setters store and return
 * values as given.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class GetHomeMatery implements Serializable {
    private String ArsenalName;
    private String ContentTitle;
    private String ContentHtmlUrl;
    private long CreateContentDate;
    private String ContentId;
    /**
     * CollectStatus is a String, not a boolean, and its values are not checked here.
     */
    private String CollectStatus;
    /**
     * getContentImageUrl returns this array itself, so writing into it changes the bean.
     */
    private String[] ContentImageUrl;

    public long getCreateContentDate() {
        return CreateContentDate;
    }

    public void setCreateContentDate(long createContentDate) {
        CreateContentDate = createContentDate;
    }

    public String[] getContentImageUrl() {
        return ContentImageUrl;
    }

    public void setContentImageUrl(String[] contentImageUrl) {
        ContentImageUrl = contentImageUrl;
    }

    public String getArsenalName() {
        return ArsenalName;
    }

    public void setArsenalName(String arsenalName) {
        ArsenalName = arsenalName;
    }

    public String getContentTitle() {
        return ContentTitle;
    }

    public void setContentTitle(String contentTitle) {
        ContentTitle = contentTitle;
    }

    public String getContentHtmlUrl() {
        return ContentHtmlUrl;
    }

    public void setContentHtmlUrl(String contentHtmlUrl) {
        ContentHtmlUrl = contentHtmlUrl;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public String getCollectStatus() {
        return CollectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        CollectStatus = collectStatus;
    }

}
