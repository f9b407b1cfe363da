/*
 * Retrofit GET with no parameters that returns a TodayUnBindCountBean from the flow wait-bind
 * number path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.TodayUnBindCountBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取待绑定数量
 */

public interface GetFlowClueCountService {
    @GET("api/Flow/GetWaitBindNumber")
    Call<ApiBaseBean<TodayUnBindCountBean>> get();
}
