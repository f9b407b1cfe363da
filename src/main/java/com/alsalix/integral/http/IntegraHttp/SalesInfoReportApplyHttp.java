/*
 * Submits a sales-info report application as a SalesInfoRequest body; the reply envelope carries
 * only a string payload.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.http.IntegraHttp.requestBean.SalesInfoRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SalesInfoReportApplyHttp {
  @POST("api/InSalesInfoApply/SalesInfoReportApply")
  Call<ApiBaseBean<String>> SalesInfoRGet(@Body SalesInfoRequest request);
}
