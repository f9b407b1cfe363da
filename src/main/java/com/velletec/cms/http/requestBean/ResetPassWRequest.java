package com.velletec.cms.http.requestBean;

/**
 * Request body for resetting the password with an SMS verification code.
 */
public class ResetPassWRequest {
    String PhoneNumber;
    String VerifyCode;
    String Password;

    public ResetPassWRequest(String phoneNumber, String verifyCode, String password) {
        PhoneNumber = phoneNumber;
        VerifyCode = verifyCode;
        Password = password;
    }
}
