package com.velletec.cms.http.requestBean;

/**
 * Request body asking for a password-reset verification code by SMS.
 */
public class SendCodeRequest {
    String PhoneNumber;

    public SendCodeRequest(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
