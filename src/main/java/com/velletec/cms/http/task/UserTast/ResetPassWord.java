/*
 * Declares a Retrofit call that posts a ResetPassWRequest to the account password-reset path. The
 * reply wraps a String.
 */
package com.velletec.cms.http.task.UserTast;

import com.velletec.cms.http.requestBean.ResetPassWRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ResetPassWord {
    @POST("api/Account/Password/Reset")
    Call<ApiBaseBean<String>> ResetPW(@Body ResetPassWRequest request);
}
