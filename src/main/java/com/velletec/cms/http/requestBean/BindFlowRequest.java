package com.velletec.cms.http.requestBean;

/**
 * Request body that binds a store passenger-flow record to a customer and follow-up.
 */
public class BindFlowRequest {
    int Id;
    String CustomerId;
    String FollowUpId;

    public void setId(int id) {
        Id = id;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setFollowUpId(String followUpId) {
        FollowUpId = followUpId;
    }
}
