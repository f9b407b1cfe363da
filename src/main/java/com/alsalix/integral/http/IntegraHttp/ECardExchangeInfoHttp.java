/*
 * Posts an exchange-info request and receives the common envelope wrapping an
 * ECardExchangeInfoBean; HttpUtils.isRequestSuccess accepts this response type for checking before
 * the payload is read.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.ECardExchangeInfoBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.ECExchangeInfoRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ECardExchangeInfoHttp {
  @POST("api/ECardExchange/ECardExchangeInfo")
  Call<ApiBaseBean<ECardExchangeInfoBean>> ECardExchangeInfoGet(@Body ECExchangeInfoRequest request);
}
