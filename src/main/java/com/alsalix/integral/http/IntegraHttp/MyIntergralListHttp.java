/*
 * Lists integral records, taking an IntegralShopListRequest body rather than the PageIndexRequest
 * used by the shop list itself, and returns an ArrayList of MyIntergralListBean.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.MyIntergralListBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.IntegralShopListRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyIntergralListHttp {
  @POST("api/Integral/MyIntergralList")
  Call<ApiBaseBean<ArrayList<MyIntergralListBean>>> MyIntergralListGet(@Body IntegralShopListRequest request);
}
