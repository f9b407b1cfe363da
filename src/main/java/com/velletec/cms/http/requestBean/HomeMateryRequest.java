// Request body for the home page materials of one user.
package com.velletec.cms.http.requestBean;

public class HomeMateryRequest {
    String UserId;

    public HomeMateryRequest(String userId) {
        UserId = userId;
    }
}
