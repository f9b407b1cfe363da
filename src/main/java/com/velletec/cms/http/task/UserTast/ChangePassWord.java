/*
 * Declares a Retrofit call that posts a ChangePWRequest to the account password-change path. It
 * returns a Call whose reply wraps a String.
 */
package com.velletec.cms.http.task.UserTast;

import com.velletec.cms.http.requestBean.ChangePWRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChangePassWord {
    @POST("api/Account/Password/Change")
    Call<ApiBaseBean<String>> Change(@Body ChangePWRequest changePWRequest);
}
