/*
 * Names one SMS template by its int id together with template text. The constructor sets both, and
 * getters and setters expose each field separately.
 */
package com.velletec.cms.http.requestBean;

public class UpdateTempateRequest {

    int Id;
    String SMSTemplateContent;

    public UpdateTempateRequest(int id, String SMSTemplateContent) {
        Id = id;
        this.SMSTemplateContent = SMSTemplateContent;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSMSTemplateContent() {
        return SMSTemplateContent;
    }

    public void setSMSTemplateContent(String SMSTemplateContent) {
        this.SMSTemplateContent = SMSTemplateContent;
    }
}
