/*
 * Fetches shop items: the same PageIndexRequest body type as the e-card exchange list selects what
 * is returned, and the envelope carries an ArrayList of IntegralShopListBean.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.IntegralShopListBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.PageIndexRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IntegralShopListHttp {
  @POST("api/Integral/IntegralShopList")
  Call<ApiBaseBean<ArrayList<IntegralShopListBean>>> IntegralShopListGet(@Body PageIndexRequest request);
}
