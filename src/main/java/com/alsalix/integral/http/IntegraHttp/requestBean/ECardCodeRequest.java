package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body asking for the verification code of one exchange order.
 */
public class ECardCodeRequest {
    String UseOrderId;

    public ECardCodeRequest(String useOrderId) {
        UseOrderId = useOrderId;
    }
}
