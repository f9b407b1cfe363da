/*
 * Fetches e-card exchange records: a PageIndexRequest body selects what is returned, and the
 * envelope carries the result as an ArrayList of ECardExchangeListBean.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.ECardExchangeListBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.PageIndexRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ECardExchangeListHttp {
  @POST("api/ECardExchange/ECardExchangeList")
  Call<ApiBaseBean<ArrayList<ECardExchangeListBean>>> ECardExchangeListGet(@Body PageIndexRequest request);
}
