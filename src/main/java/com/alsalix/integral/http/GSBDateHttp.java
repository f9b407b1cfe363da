/*
 * Declares a Retrofit endpoint that posts a date request body and receives a list of GSBDateBean
 * results inside the common ApiBaseBean response envelope.
 */
package com.alsalix.integral.http;

import com.alsalix.integral.bean.GSBDateBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.GBDateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GSBDateHttp {
  @POST("api/Integral/GetIntegraSimulationByDate")
  Call<ApiBaseBean<ArrayList<GSBDateBean>>> GSBDateGet(@Body GBDateRequest request);
}
