/*
 * Declares a Retrofit GET call with no parameters that returns user info wrapped as a UserContent.
 */
package com.velletec.cms.http.task.UserTast;

import com.velletec.cms.bean.UserContent;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserInfo {
    @GET("api/Account/UserInfo/Get")
    Call<ApiBaseBean<UserContent>> getinfo();
}
