/*
 * Submits an e-card exchange request as the POST body and receives the common response envelope
 * holding a string payload.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.http.IntegraHttp.requestBean.ECardExchangeRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ECardExchangeHttp {
  @POST("api/ECardExchange/ECardExchange")
  Call<ApiBaseBean<String>> ECardExchangeGet(@Body ECardExchangeRequest request);
}
