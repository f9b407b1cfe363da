package com.velletec.cms.ui.crm.buildCustomer.params;

import java.io.Serializable;

/**
 * Parameters that open the build-customer form; the subclass decides the build type (1 normal, 2
 * supply, 3 clue).
 */
public abstract class BuildCustomerBase implements Serializable {
    private String phone;
    private String customerName;

    public abstract int getBuildType();

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
