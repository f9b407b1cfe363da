/*
 * Retrofit endpoint that posts a DefeatRemindRequestBean to the defeat remind path and returns the
 * RemindCustomerResponseBean shared by all remind services.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.remindRequest.DefeatRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 预约客户
 */

public interface RemindDefeatCustomerService {
    @POST("api/customer/remind/defeat")
    Call<ApiBaseBean<RemindCustomerResponseBean>> remind(@Body DefeatRemindRequestBean request);
}
