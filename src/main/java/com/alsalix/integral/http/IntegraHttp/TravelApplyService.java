/*
 * Sends a travel application as a bodiless POST, returning only a string payload in the envelope.
 */
package com.alsalix.integral.http.IntegraHttp;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.POST;

public interface TravelApplyService {
    @POST("api/Travel/TravelApply")
    Call<ApiBaseBean<String>> apply();
}
