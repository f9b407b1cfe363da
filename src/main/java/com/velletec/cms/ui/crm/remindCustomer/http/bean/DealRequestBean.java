/*
 * Request body for the earnings deal call, carrying one Id string.
 */
package com.velletec.cms.ui.crm.remindCustomer.http.bean;

public class DealRequestBean {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
