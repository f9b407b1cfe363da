/*
 * Retrofit endpoint that creates an order customer from a BuildCustomerRequestOrder body,
 * returning the BuildCustomerResponseBean also used by the defeat and potential builders.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.BuildCustomerRequestOrder;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 建订单客户
 */

public interface BuildOrderCustomerService {
    @POST("api/customer/order")
    Call<ApiBaseBean<BuildCustomerResponseBean>> build(@Body BuildCustomerRequestOrder request);
}
