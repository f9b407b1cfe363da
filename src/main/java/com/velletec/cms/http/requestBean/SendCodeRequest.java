// Request body asking for a password-reset verification code by SMS.
package com.velletec.cms.http.requestBean;

public class SendCodeRequest {
    String PhoneNumber;

    public SendCodeRequest(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
