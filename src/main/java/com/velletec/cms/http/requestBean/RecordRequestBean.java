/*
 * Holds one communication record for a customer (customer id, creation time, content text and an
 * int type) behind plain getters and setters, with the content preset by the constructor.
 */
package com.velletec.cms.http.requestBean;

public class RecordRequestBean {

    private String CustomerId;
    private long CreatedTime;
    private String CommunicationContent;

    /**
     * A new bean already carries a fixed sixteen-digit string as its content, so one sent without
     * calling setCommunicationContent still has a non-null value there.
     */
    public RecordRequestBean() {
        CommunicationContent="1234567890123456";
    }

    private int CommunicationType;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public long getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(long CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public String getCommunicationContent() {
        return CommunicationContent;
    }

    public void setCommunicationContent(String CommunicationContent) {
        this.CommunicationContent = CommunicationContent;
    }

    public int getCommunicationType() {
        return CommunicationType;
    }

    public void setCommunicationType(int CommunicationType) {
        this.CommunicationType = CommunicationType;
    }
}
