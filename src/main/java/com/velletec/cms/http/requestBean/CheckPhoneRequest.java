package com.velletec.cms.http.requestBean;

/**
 * Request body that asks whether a phone number already belongs to a customer or a clue.
 */
public class CheckPhoneRequest {
    String Phone;

    public CheckPhoneRequest(String phone) {
        Phone = phone;
    }
}
