/*
 * Uploads a case application as an UploadCaseRequestBean POST body; the response envelope holds
 * only a string payload.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.http.IntegraHttp.requestBean.UploadCaseRequestBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadCaseService {

    @POST("api/InCaseApply/AddApiCaseApply")
    Call<ApiBaseBean<String>> upload(@Body UploadCaseRequestBean requestBean);

}
