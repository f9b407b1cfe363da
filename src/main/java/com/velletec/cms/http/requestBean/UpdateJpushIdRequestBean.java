package com.velletec.cms.http.requestBean;

/**
 * Request body carrying the device's push registration id.
 */
public class UpdateJpushIdRequestBean {
    String RegistrationId;

    public UpdateJpushIdRequestBean(String registrationId) {
        RegistrationId = registrationId;
    }
}
