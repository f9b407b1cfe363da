package com.velletec.cms.http.requestBean;

/**
 * Request body that binds a source clue to a customer.
 */
public class BindClueRequest {
    int ClueId;
    String CustomerId;

    public BindClueRequest(int clueId, String customerId) {
        ClueId = clueId;
        CustomerId = customerId;
    }
}
