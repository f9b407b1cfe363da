package com.velletec.cms.http.requestBean;

/**
 * Request body for signing in with phone number and password.
 */
public class LoginRequest {
    String PhoneNumber;
    String Password;

    public LoginRequest(String phoneNumber, String password) {
        PhoneNumber = phoneNumber;
        Password = password;
    }
}
