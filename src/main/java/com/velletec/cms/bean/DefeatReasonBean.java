/*
 * Holds one defeat reason as id and name. The fields are public and also have accessors, so both
 * routes read and write the same values.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

/**
 * Defeat reason of a defeat category (DefeatTypeInfo.ListDealerDefeatReason).
 */
public class DefeatReasonBean implements Serializable {
    public int Id;
    public String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
