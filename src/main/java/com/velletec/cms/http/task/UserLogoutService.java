/*
 * Retrofit GET with no parameters to the logout path that returns a String.
 */
package com.velletec.cms.http.task;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserLogoutService {
    @GET("api/Account/LogOut")
    Call<ApiBaseBean<String>> logOut();
}
