/*
 * Result type shared by the four remind services, holding a remind id and a customer property.
 * CustomerStatus is a public field with no accessors.
 */
package com.velletec.cms.http.responseBean;

/**
 * 拨打电话后，刷新数据
 */
public class RemindCustomerResponseBean {


    private String RemindId;
    private int CustomerProperty;

    /**
     * Starts at 0 until something assigns it.
     */
    public int CustomerStatus = 0;

    public String getRemindId() {
        return RemindId;
    }

    public void setRemindId(String RemindId) {
        this.RemindId = RemindId;
    }

    public int getCustomerProperty() {
        return CustomerProperty;
    }

    public void setCustomerProperty(int CustomerProperty) {
        this.CustomerProperty = CustomerProperty;
    }
}
