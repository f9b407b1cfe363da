/*
 * Holds one customer communication record and exposes it as a timeline entry through ITimeLine.
 * getTime returns CreatedTime, and getType maps CommunicationType to 1 or 3. Both calls unbox
 * fields, so those fields must be set first. RecordId is the primary key RecordsDao uses, and the
 * five-argument constructor takes the fields in the column order RecordsDao reads.
 */
package com.velletec.cms.database;

import com.velletec.cms.bean.ITimeLine;

public class Records implements ITimeLine {

    private String RecordId;

    private String CustomerId;

    private Long CreatedTime;

    private String CommunicationContent;

    private Integer CommunicationType;

    public Records() {
    }

    /**
     * Sets only the key. The other fields stay null, so getTime and getType throw until
     * CreatedTime and CommunicationType are set.
     */
    public Records(String RecordId) {
        this.RecordId = RecordId;
    }

    public Records(String RecordId, String CustomerId,
            Long CreatedTime, String CommunicationContent,
            Integer CommunicationType) {
        this.RecordId = RecordId;
        this.CustomerId = CustomerId;
        this.CreatedTime = CreatedTime;
        this.CommunicationContent = CommunicationContent;
        this.CommunicationType = CommunicationType;
    }

    public String getRecordId() {
        return this.RecordId;
    }

    public void setRecordId(String RecordId) {
        this.RecordId = RecordId;
    }

    public String getCustomerId() {
        return this.CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public Long getCreatedTime() {
        return this.CreatedTime;
    }

    public void setCreatedTime(Long CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public String getCommunicationContent() {
        return this.CommunicationContent;
    }

    public void setCommunicationContent(String CommunicationContent) {
        this.CommunicationContent = CommunicationContent;
    }

    public Integer getCommunicationType() {
        return this.CommunicationType;
    }

    public void setCommunicationType(Integer CommunicationType) {
        this.CommunicationType = CommunicationType;
    }

    @Override
    public long getTime() {
        // CreatedTime is unboxed to long, so a null value throws NullPointerException.
        return getCreatedTime();
    }

    @Override
    public int getType() {
        // Only type 1 keeps the value 1; any other value, such as 0 or 2, gives 3. A null
        // CommunicationType throws NullPointerException when the switch unboxes it.
        switch (getCommunicationType()) {
            case 1:
                return 1;
            default:
                return 3;
        }
    }
}
