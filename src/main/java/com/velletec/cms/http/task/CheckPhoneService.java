/*
 * Retrofit endpoint that sends a CheckPhoneRequest body to the v2 phone check path and gets back a
 * wrapped CheckPhoneResponseBean.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 校验当前输入的手机号
 */

public interface CheckPhoneService {
    @POST("api/customer/v2/phone/check")
    Call<ApiBaseBean<CheckPhoneResponseBean>> check(@Body CheckPhoneRequest request);
}
