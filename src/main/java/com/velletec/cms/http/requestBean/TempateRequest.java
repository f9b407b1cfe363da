/*
 * Pairs the text of an SMS template with an int template group id. Both are set by the constructor
 * and can be read or replaced afterwards through the accessors.
 */
package com.velletec.cms.http.requestBean;

public class TempateRequest {

    String SMSTemplateContent;
    int SMSTemplateGroupId;

    public TempateRequest(String SMSTemplateContent, int SMSTemplateGroupId) {
        this.SMSTemplateContent = SMSTemplateContent;
        this.SMSTemplateGroupId = SMSTemplateGroupId;
    }

    public String getSMSTemplateContent() {
        return SMSTemplateContent;
    }

    public void setSMSTemplateContent(String SMSTemplateContent) {
        this.SMSTemplateContent = SMSTemplateContent;
    }

    public int getSMSTemplateGroupId() {
        return SMSTemplateGroupId;
    }

    public void setSMSTemplateGroupId(int SMSTemplateGroupId) {
        this.SMSTemplateGroupId = SMSTemplateGroupId;
    }
}
