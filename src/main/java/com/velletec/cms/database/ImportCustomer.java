/*
 * Holds one customer record with phone, sale, name, status, level and creation time, which
 * ImportCustomerDao stores in IMPORT_CUSTOMER with the phone as key. Equality and hashing use only
 * the phone, so two instances with the same phone but different other fields count as equal in
 * sets and maps.
 */
package com.velletec.cms.database;

/**
 * 类功能介绍：列表实体类
 **/
public class ImportCustomer {
    private String Phone;// 客户电话

    private String SaleId;// 员工id

    private String CustomerName;// 客户姓名

    private String StatusId;// 状态

    private String LevelId;// 客户等级

    /**
     * Stored in the INTEGER column CREATED_TIME; a null value is written as NULL and read back as
     * null.
     */
    private Long CreatedTime;// 创建时间

    /**
     * Sets only the phone and leaves every other field null, which is enough for equals and
     * hashCode.
     */
    public ImportCustomer(String phone) {
        Phone = phone;
    }

    /**
     * Argument order matches the column order that ImportCustomerDao reads, and that DAO builds
     * instances through this constructor.
     */
    public ImportCustomer(String Phone, String SaleId, String CustomerName,
            String StatusId, String LevelId, Long CreatedTime) {
        this.Phone = Phone;
        this.SaleId = SaleId;
        this.CustomerName = CustomerName;
        this.StatusId = StatusId;
        this.LevelId = LevelId;
        this.CreatedTime = CreatedTime;
    }

    public ImportCustomer() {
    }

    public String getPhone() {
        return this.Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getSaleId() {
        return this.SaleId;
    }

    public void setSaleId(String SaleId) {
        this.SaleId = SaleId;
    }

    public String getCustomerName() {
        return this.CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getStatusId() {
        return this.StatusId;
    }

    public void setStatusId(String StatusId) {
        this.StatusId = StatusId;
    }

    public String getLevelId() {
        return this.LevelId;
    }

    public void setLevelId(String LevelId) {
        this.LevelId = LevelId;
    }

    public Long getCreatedTime() {
        return this.CreatedTime;
    }

    public void setCreatedTime(Long CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportCustomer)) {
            return false;
        }
        ImportCustomer c = (ImportCustomer) obj;
        return c.getPhone().equals(getPhone());
    }

    @Override
    public int hashCode() {
        int result = 17;
        // With only the phone mixed in, the hash is 31 * 17 + phone.hashCode(), that is, 527 plus
        // the phone's hash, which stays in step with equals.
        result = 31 * result + getPhone().hashCode();
        return result;
    }
}
