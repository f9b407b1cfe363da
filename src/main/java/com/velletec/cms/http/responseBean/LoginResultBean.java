/*
 * Carries the login result: user id, token, token expiry, an array of function ids and a UserPower
 * object, exposed through plain getters and setters.
 */
package com.velletec.cms.http.responseBean;

import com.velletec.cms.bean.UserPower;

/**
 * 登录请求返回数据
 */

public class LoginResultBean {

    private String UserId;
    private String Token;
    /**
     * The getter and setter share the same array instance, so a caller that modifies the returned
     * array changes this bean.
     */
    private int[] FuncIds;
    /**
     * Boxed, so it stays null if never set.
     */
    private Long TokenExpredDate;
    private UserPower UserPower;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int[] getFuncIds() {
        return FuncIds;
    }

    public void setFuncIds(int[] funcIds) {
        FuncIds = funcIds;
    }

    public Long getTokenExpredDate() {
        return TokenExpredDate;
    }

    public void setTokenExpredDate(Long tokenExpredDate) {
        TokenExpredDate = tokenExpredDate;
    }

    public com.velletec.cms.bean.UserPower getUserPower() {
        return UserPower;
    }

    public void setUserPower(com.velletec.cms.bean.UserPower userPower) {
        UserPower = userPower;
    }
}
