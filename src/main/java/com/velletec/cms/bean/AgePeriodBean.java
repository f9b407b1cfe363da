/*
 * Holds one age range as an integer id and its description text. As a Serializable, it can be put
 * in an Intent extra or a Bundle.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

/**
 * Age range from the base data (ListBaseAgePeriod).
 */
public class AgePeriodBean implements Serializable {
    private int Id;
    private String AgePeriodDesc;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAgePeriodDesc() {
        return AgePeriodDesc;
    }

    public void setAgePeriodDesc(String agePeriodDesc) {
        AgePeriodDesc = agePeriodDesc;
    }
}
