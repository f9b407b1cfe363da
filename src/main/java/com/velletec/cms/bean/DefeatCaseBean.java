/*
 * Holds one defeat case as an integer id and its description text, with plain accessors. As a
 * Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

/**
 * Defeat case from the base data (ListDealerDefeatCase).
 */
public class DefeatCaseBean implements Serializable {
    private int Id;
    private String DefeatCaseDecription;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDefeatCaseDecription() {
        return DefeatCaseDecription;
    }

    public void setDefeatCaseDecription(String defeatCaseDecription) {
        DefeatCaseDecription = defeatCaseDecription;
    }
}
