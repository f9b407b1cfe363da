/*
 * Requests the sales-info report data with an empty POST, returning one GetSalesInfo object in the
 * envelope.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.GetSalesInfo;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.POST;

public interface GetSalesInfoHttp {
  @POST("api/InSalesInfoApply/GetSalesInfoReportInfo")
  Call<ApiBaseBean<GetSalesInfo>> SalesInfoGet();
}
