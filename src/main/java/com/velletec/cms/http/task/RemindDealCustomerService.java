/*
 * Retrofit endpoint that posts a DealRemindRequestBean to the v2 deal remind path and, like the
 * other remind services, returns a RemindCustomerResponseBean.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.remindRequest.DealRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 提醒成交客户
 */

public interface RemindDealCustomerService {
    @POST("api/customer/remind/deal/IcOrTallage/v2")
    Call<ApiBaseBean<RemindCustomerResponseBean>> remind(@Body DealRemindRequestBean requestBean);
}
