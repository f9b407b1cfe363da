/*
 * Retrofit endpoint that posts an OrderRemindRequestBean to the v2 order remind path and returns
 * the shared RemindCustomerResponseBean result type.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.remindRequest.OrderRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 预约客户
 */

public interface RemindOrderCustomerService {
    @POST("api/customer/remind/order/v2")
    Call<ApiBaseBean<RemindCustomerResponseBean>> remind(@Body OrderRemindRequestBean request);
}
