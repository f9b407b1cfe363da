package com.velletec.cms.bean;

import java.io.Serializable;

/**
 * Serializable SMS template with an id, group id, deletable flag and content text.
 */
public class SMS implements Serializable {
    private int Id;
    private int SMSTemplateGroupId;
    /**
     * A boxed Boolean, so it can be null; getDeletable returns it unchanged, so callers that unbox
     * it must handle null.
     */
    private Boolean IsDeletable;
    private String SMSTemplateContent;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSMSTemplateGroupId() {
        return SMSTemplateGroupId;
    }

    public void setSMSTemplateGroupId(int SMSTemplateGroupId) {
        this.SMSTemplateGroupId = SMSTemplateGroupId;
    }

    public Boolean getDeletable() {
        return IsDeletable;
    }

    public void setDeletable(Boolean deletable) {
        IsDeletable = deletable;
    }

    public String getSMSTemplateContent() {
        return SMSTemplateContent;
    }

    public void setSMSTemplateContent(String SMSTemplateContent) {
        this.SMSTemplateContent = SMSTemplateContent;
    }
}
