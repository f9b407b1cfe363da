/*
 * Retrofit POST with no body or parameters; the RefreshTokenResponseBean it returns carries a
 * token and its expiry time.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.responseBean.RefreshTokenResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * token 刷新服务
 */
public interface RefreshTokenService {
    @POST("api/Account/Token/Refresh")
    Call<ApiBaseBean<RefreshTokenResponseBean>> refresh();
}
