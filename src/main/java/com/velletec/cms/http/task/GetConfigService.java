/*
 * Retrofit GET with no parameters returning a ConfigResultBean; it uses a different path from
 * GetConfigDataService.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.responseBean.ConfigResultBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取配置信息服务
 */

public interface GetConfigService {
    @GET("api/Account/Config/Get")
    Call<ApiBaseBean<ConfigResultBean>> getConfig();
}
