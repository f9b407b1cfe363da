/*
 * Retrofit endpoint that posts a CheckAppVersionRequestBean and receives a
 * CheckAppVersionResultBean; as with every Retrofit Call, nothing is sent until it is executed or
 * enqueued.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.CheckAppVersionRequestBean;
import com.velletec.cms.http.responseBean.CheckAppVersionResultBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 检查APP版本
 */

public interface CheckAppVersionService {
    @POST("api/AppVersion/DownVersion")
    Call<ApiBaseBean<CheckAppVersionResultBean>> check(@Body CheckAppVersionRequestBean request);
}
