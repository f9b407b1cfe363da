package com.velletec.cms.ui.crm.buildCustomer.params;

/**
 * Build parameters for a customer typed or dictated by the consultant: phone, name and gender.
 */
public class BuildCustomerNormal extends BuildCustomerBase {
    private int gender = 1;

    @Override
    public int getBuildType() {
        return 1;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
