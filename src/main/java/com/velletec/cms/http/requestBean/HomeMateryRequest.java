package com.velletec.cms.http.requestBean;

/**
 * Request body for the home page materials of one user.
 */
public class HomeMateryRequest {
    String UserId;

    public HomeMateryRequest(String userId) {
        UserId = userId;
    }
}
