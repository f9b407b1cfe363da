/*
 * One customer demand option: an Id and a DemandName with accessors, plus a public isSelect flag
 * that has no accessor.
 */
package com.velletec.cms.bean;

public class DemandBean {
    private int Id;
    public boolean isSelect;
    private String DemandName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDemandName() {
        return DemandName;
    }

    public void setDemandName(String demandName) {
        DemandName = demandName;
    }

}
