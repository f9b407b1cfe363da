/*
 * Declares a Retrofit call that posts a SendCodeRequest to the reset-password send-code path. The
 * method shares the interface's name, SendCode, and its reply wraps a String.
 */
package com.velletec.cms.http.task.UserTast;

import com.velletec.cms.http.requestBean.SendCodeRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SendCode {
    @POST("api/Account/ResetPassword/SendCode")
    Call<ApiBaseBean<String>> SendCode(@Body SendCodeRequest request);
}
