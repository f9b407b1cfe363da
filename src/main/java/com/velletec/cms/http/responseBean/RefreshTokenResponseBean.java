/*
 * Holds the token and its expiry from the refresh call; it has no setters, and callers only read
 * it.
 */
package com.velletec.cms.http.responseBean;

public class RefreshTokenResponseBean {

    String Token;
    long TokenExpiredDate;

    public String getToken() {
        return Token;
    }

    public long getTokenExpiredDate() {
        return TokenExpiredDate;
    }
}
