package com.velletec.cms.bean;

/**
 * Power of the signed-in user from the login reply; AreaCode D store, G group, S/R region levels.
 */
public class UserPower {
    private String AreaCode;

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }
}
