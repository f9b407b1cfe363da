package com.velletec.cms.bean;

/**
 * SMS recipient who is an order's buyer; the record keeps the customer's own phone.
 */
public class SMSReceiveBuyerBean extends SMSReceiveBean {
    private String customerPhone;

    public SMSReceiveBuyerBean(String id, String name, int gender, String phone, String customerPhone) {
        super(id, name, gender, phone);
        this.customerPhone = customerPhone;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}
