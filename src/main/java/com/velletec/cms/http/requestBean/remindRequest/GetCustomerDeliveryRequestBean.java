// Request body for the delivery records of one customer's orders.
package com.velletec.cms.http.requestBean.remindRequest;

public class GetCustomerDeliveryRequestBean {
    String CustomerId;

    public GetCustomerDeliveryRequestBean(String customerId) {
        CustomerId = customerId;
    }
}
