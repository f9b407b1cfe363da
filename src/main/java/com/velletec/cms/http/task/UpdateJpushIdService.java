/*
 * Retrofit endpoint that posts an UpdateJpushIdRequestBean body to the account registration id
 * update path and receives a wrapped String payload.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.UpdateJpushIdRequestBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 更新jpush id
 */
public interface UpdateJpushIdService {
    @POST("api/Account/RegistrationId/Update")
    Call<ApiBaseBean<String>> update(@Body UpdateJpushIdRequestBean updateJpushIdRequestBean);
}
