/*
 * Holds one reminder as eleven nullable boxed or String fields, each with a getter and setter, and
 * is stored in OFFLINE_REMINDS by OfflineRemindsDao. It implements Serializable, so instances can
 * go through Java object serialization.
 */
package com.velletec.cms.database;

import java.io.Serializable;

/**
 * 线下的提醒
 */
public class OfflineReminds implements Serializable {

    /**
     * Stored as an ordinary nullable column; OfflineRemindsDao treats no field as a key, and
     * nothing in this class assigns Id.
     */
    private Long Id;

    private String SaleId;

    private String Phone;

    private String Remark;

    private Integer FollowType;

    private Integer CustomerStatus;

    private String CustomerLevel;

    /**
     * Both reminder times are boxed Long, so an unset time stays null rather than 0 and is written
     * to the table as NULL.
     */
    private Long NextRemindTime;

    /**
     * IsTry and IsInvitation are Integer flags, so each can also be null, which the DAO stores as
     * SQL NULL.
     */
    private Integer IsTry;

    private Integer IsInvitation;

    private Long RemindTime;

    /**
     * Leaves every field null until the setters fill them.
     */
    public OfflineReminds() {
    }

    /**
     * Parameter order matches the column ordinals 0 to 10 that OfflineRemindsDao.readEntity passes
     * in. Reordering parameters of the same type, such as NextRemindTime and RemindTime, would
     * compile and silently swap their values.
     */
    public OfflineReminds(Long Id, String SaleId, String Phone, String Remark,
            Integer FollowType, Integer CustomerStatus, String CustomerLevel,
            Long NextRemindTime, Integer IsTry, Integer IsInvitation,
            Long RemindTime) {
        this.Id = Id;
        this.SaleId = SaleId;
        this.Phone = Phone;
        this.Remark = Remark;
        this.FollowType = FollowType;
        this.CustomerStatus = CustomerStatus;
        this.CustomerLevel = CustomerLevel;
        this.NextRemindTime = NextRemindTime;
        this.IsTry = IsTry;
        this.IsInvitation = IsInvitation;
        this.RemindTime = RemindTime;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getSaleId() {
        return this.SaleId;
    }

    public void setSaleId(String SaleId) {
        this.SaleId = SaleId;
    }

    public String getPhone() {
        return this.Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public Integer getFollowType() {
        return this.FollowType;
    }

    public void setFollowType(Integer FollowType) {
        this.FollowType = FollowType;
    }

    public Integer getCustomerStatus() {
        return this.CustomerStatus;
    }

    public void setCustomerStatus(Integer CustomerStatus) {
        this.CustomerStatus = CustomerStatus;
    }

    public String getCustomerLevel() {
        return this.CustomerLevel;
    }

    public void setCustomerLevel(String CustomerLevel) {
        this.CustomerLevel = CustomerLevel;
    }

    public Long getNextRemindTime() {
        return this.NextRemindTime;
    }

    public void setNextRemindTime(Long NextRemindTime) {
        this.NextRemindTime = NextRemindTime;
    }

    public Integer getIsTry() {
        return this.IsTry;
    }

    public void setIsTry(Integer IsTry) {
        this.IsTry = IsTry;
    }

    public Integer getIsInvitation() {
        return this.IsInvitation;
    }

    public void setIsInvitation(Integer IsInvitation) {
        this.IsInvitation = IsInvitation;
    }

    public Long getRemindTime() {
        return this.RemindTime;
    }

    public void setRemindTime(Long RemindTime) {
        this.RemindTime = RemindTime;
    }


}
