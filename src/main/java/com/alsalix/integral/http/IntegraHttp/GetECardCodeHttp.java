/*
 * Posts an e-card code request and receives a VerifyCodeBean in the common envelope, whose code
 * field decides success in HttpUtils.isRequestSuccess.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.VerifyCodeBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.ECardCodeRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetECardCodeHttp {
  @POST("api/ECardExchange/GetECardCode")
  Call<ApiBaseBean<VerifyCodeBean>> GetECardCodeGet(@Body ECardCodeRequest request);
}
