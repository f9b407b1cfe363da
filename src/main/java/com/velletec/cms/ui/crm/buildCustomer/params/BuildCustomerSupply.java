package com.velletec.cms.ui.crm.buildCustomer.params;

/**
 * Build parameters for completing an imported or offline customer: phone, name and gender.
 */
public class BuildCustomerSupply extends BuildCustomerBase {
    private int gender = 1;

    @Override
    public int getBuildType() {
        return 2;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
