/*
 * Retrofit endpoint that posts a GetCustomerDeliveryRequestBean to the order deal record path and
 * returns a list of CustomerDeliveryResponseBean entries, which may be empty.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.remindRequest.GetCustomerDeliveryRequestBean;
import com.velletec.cms.http.responseBean.CustomerDeliveryResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取订单的交车信息
 */

public interface GetCustomerDeliveryService {
    @POST("api/customer/order/deal/record")
    Call<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> get(@Body GetCustomerDeliveryRequestBean request);

}
