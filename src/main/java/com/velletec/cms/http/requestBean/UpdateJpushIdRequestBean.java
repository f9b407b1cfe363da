// Request body carrying the device's push registration id.
package com.velletec.cms.http.requestBean;

public class UpdateJpushIdRequestBean {
    String RegistrationId;

    public UpdateJpushIdRequestBean(String registrationId) {
        RegistrationId = registrationId;
    }
}
