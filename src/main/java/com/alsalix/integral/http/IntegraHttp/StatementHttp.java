/*
 * Posts a date request to the integral report endpoint and receives one StatementBean inside the
 * common response envelope.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.StatementBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.GBDateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatementHttp {
  @POST("api/IntegralReport/Report")
  Call<ApiBaseBean<StatementBean>> StatementGet(@Body GBDateRequest request);
}
