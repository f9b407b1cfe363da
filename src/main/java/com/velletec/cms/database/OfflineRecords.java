/*
 * Holds one communication entry tied to a sale id and a phone: its text content, a numeric
 * communication type, a creation time and an Id of its own. Every field is boxed or a String and
 * starts null, and the class is Serializable, so an instance can be passed as a serialized object.
 */
package com.velletec.cms.database;

import java.io.Serializable;

public class OfflineRecords implements Serializable {

    /**
     * Id is boxed, so a record built with the no-arg constructor has a null Id rather than 0.
     */
    private Long Id;
    private String SaleId;
    private String Phone;
    private String CommunicationContent;
    private Integer CommunicationType;
    private Long CreatedTime;

    public OfflineRecords() {
    }

    /**
     * Assigns all six fields as given; no argument is checked, so nulls are stored as they are.
     */
    public OfflineRecords(Long Id, String SaleId, String Phone, String CommunicationContent, Integer CommunicationType, Long CreatedTime) {
        this.Id = Id;
        this.SaleId = SaleId;
        this.Phone = Phone;
        this.CommunicationContent = CommunicationContent;
        this.CommunicationType = CommunicationType;
        this.CreatedTime = CreatedTime;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getSaleId() {
        return SaleId;
    }

    public void setSaleId(String SaleId) {
        this.SaleId = SaleId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getCommunicationContent() {
        return CommunicationContent;
    }

    public void setCommunicationContent(String CommunicationContent) {
        this.CommunicationContent = CommunicationContent;
    }

    public Integer getCommunicationType() {
        return CommunicationType;
    }

    public void setCommunicationType(Integer CommunicationType) {
        this.CommunicationType = CommunicationType;
    }

    public Long getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(Long CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

}
