/*
 * Serializable holder for one SMS template text, linked to a group by SMSTemplateGroupId and
 * stored by SMSItemDao as a row of the SMSITEM table; it only stores and returns four fields.
 */
package com.velletec.cms.database;

import java.io.Serializable;

public class SMSItem implements Serializable {
    
    private String Id;

    private String SMSTemplateGroupId;

    private String SMSTemplateContent;

    /**
     * Nullable Boolean; SMSItemDao stores it as INTEGER 1 or 0, or NULL when null, and reads any
     * nonzero value back as true.
     */
    private Boolean IsDeletable;
    
    public SMSItem() {
    }

    public SMSItem(String Id) {
        this.Id = Id;
    }

    /**
     * Parameter order matches SMSITEM columns 0 to 3, which SMSItemDao.readEntity passes in
     * positionally.
     */
    public SMSItem(String Id, String SMSTemplateGroupId, String SMSTemplateContent, Boolean IsDeletable) {
        this.Id = Id;
        this.SMSTemplateGroupId = SMSTemplateGroupId;
        this.SMSTemplateContent = SMSTemplateContent;
        this.IsDeletable = IsDeletable;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSMSTemplateGroupId() {
        return SMSTemplateGroupId;
    }

    public void setSMSTemplateGroupId(String SMSTemplateGroupId) {
        this.SMSTemplateGroupId = SMSTemplateGroupId;
    }

    public String getSMSTemplateContent() {
        return SMSTemplateContent;
    }

    public void setSMSTemplateContent(String SMSTemplateContent) {
        this.SMSTemplateContent = SMSTemplateContent;
    }

    public Boolean getIsDeletable() {
        return IsDeletable;
    }

    public void setIsDeletable(Boolean IsDeletable) {
        this.IsDeletable = IsDeletable;
    }
    
}
