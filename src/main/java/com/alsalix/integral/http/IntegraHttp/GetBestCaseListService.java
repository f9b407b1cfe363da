/*
 * Posts a case-type request to the case-application list endpoint and gets back a list of
 * BestCaseItem entries inside the common response envelope.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.BestCaseItem;
import com.alsalix.integral.http.IntegraHttp.requestBean.GetCaseByTypeRequestBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetBestCaseListService {
  @POST("api/InCaseApply/GetCaseApplyList")
    Call<ApiBaseBean<ArrayList<BestCaseItem>>> get(@Body GetCaseByTypeRequestBean requestBean);
}
