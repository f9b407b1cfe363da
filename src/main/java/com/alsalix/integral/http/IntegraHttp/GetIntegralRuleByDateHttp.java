/*
 * Takes the same date request as the by-date endpoint but returns a list of GetIntegralByDateBean;
 * its path sits directly under api/ rather than api/Integral/.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.GetIntegralByDateBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.GBDateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetIntegralRuleByDateHttp {
  @POST("api/GetIntegralRuleByDate")
  Call<ApiBaseBean<ArrayList<GetIntegralByDateBean>>> GetIntegralRuleByDateGet(@Body GBDateRequest request);
}
