package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.BestCaseItem;
import com.alsalix.integral.http.IntegraHttp.requestBean.GetCaseDetailRequestBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * One best case by its Id, with its full HTML content.
 */
public interface GetCaseDetailService {
    @POST("api/InCaseApply/GetCaseDetail")
    Call<ApiBaseBean<BestCaseItem>> get(@Body GetCaseDetailRequestBean requestBean);
}
