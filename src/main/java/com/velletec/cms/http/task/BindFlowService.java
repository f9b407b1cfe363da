/*
 * Retrofit endpoint that posts a BindFlowRequest as the body to the flow bind path, getting back a
 * wrapped String.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.BindFlowRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 绑定线索
 */

public interface BindFlowService {
    @POST("api/Flow/PostBindFlow")
    Call<ApiBaseBean<String>> bind(@Body BindFlowRequest request);
}
