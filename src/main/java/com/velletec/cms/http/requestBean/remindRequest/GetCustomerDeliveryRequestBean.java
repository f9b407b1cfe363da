package com.velletec.cms.http.requestBean.remindRequest;

/**
 * Request body for the delivery records of one customer's orders.
 */
public class GetCustomerDeliveryRequestBean {
    String CustomerId;

    public GetCustomerDeliveryRequestBean(String customerId) {
        CustomerId = customerId;
    }
}
