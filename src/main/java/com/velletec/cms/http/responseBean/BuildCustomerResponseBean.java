/*
 * Holds the result of a customer-creation call: the source ID and name, the new customer's ID, a
 * remind ID and a customer property value. Fields are private with plain accessors and no checks.
 * The int fields read as 0 and the strings as null when never set.
 */
package com.velletec.cms.http.responseBean;

public class BuildCustomerResponseBean {
    private int CustomerSourceId;
    private String CustomerSourceName;
    private String CustomerId;
    private String RemindId;
    /**
     * 客户属性
     */
    private int CustomerProperty;

    public int getCustomerSourceId() {
        return CustomerSourceId;
    }

    public void setCustomerSourceId(int customerSourceId) {
        CustomerSourceId = customerSourceId;
    }

    public String getCustomerSourceName() {
        return CustomerSourceName;
    }

    public void setCustomerSourceName(String customerSourceName) {
        CustomerSourceName = customerSourceName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getRemindId() {
        return RemindId;
    }

    public void setRemindId(String remindId) {
        RemindId = remindId;
    }

    public int getCustomerProperty() {
        return CustomerProperty;
    }

    public void setCustomerProperty(int customerProperty) {
        CustomerProperty = customerProperty;
    }
}
