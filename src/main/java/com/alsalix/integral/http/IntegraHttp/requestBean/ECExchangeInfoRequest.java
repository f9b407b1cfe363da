package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body asking for the card details of one exchange order.
 */
public class ECExchangeInfoRequest {
    String UseOrderId;

    public ECExchangeInfoRequest(String useOrderId) {
        UseOrderId = useOrderId;
    }
}
