/*
 * Posts with no body and receives the shop banner as a single string in the envelope.
 */
package com.alsalix.integral.http.IntegraHttp;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.POST;

public interface IntegralShopBannerHttp {
  @POST("api/Integral/IntegralShopBanner")
  Call<ApiBaseBean<String>> ShopBannerGet();
}
