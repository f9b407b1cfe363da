/*
 * Retrofit GET with no parameters that loads a single ConfigBaseData object from the base data
 * path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.responseBean.ConfigBaseData;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取配置数据
 */
public interface GetConfigDataService {
    @GET("api/DataBase/GetAllDataBase")
    Call<ApiBaseBean<ConfigBaseData>> getConfigData();
}
