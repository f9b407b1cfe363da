// Request body that asks whether a phone number already belongs to a customer or a clue.
package com.velletec.cms.http.requestBean;

public class CheckPhoneRequest {
    String Phone;

    public CheckPhoneRequest(String phone) {
        Phone = phone;
    }
}
