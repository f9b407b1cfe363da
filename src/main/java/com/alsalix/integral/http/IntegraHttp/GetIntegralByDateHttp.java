/*
 * Posts a date request and receives one GetIntegralByDateBean in the envelope; the same
 * GBDateRequest type also drives the rule, simulation and statement endpoints.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.GetIntegralByDateBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.GBDateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetIntegralByDateHttp {
  @POST("api/Integral/GetIntegralByDate")
  Call<ApiBaseBean<GetIntegralByDateBean>> IntegralByDateGet(@Body GBDateRequest request);
}
