/*
 * Posts a feedback request body to the feedback endpoint; the reply is the common envelope
 * carrying a string payload.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.http.IntegraHttp.requestBean.AddFeedbackRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddFeedbackHttp {
  @POST("api/FeedbackList/AddFeedback")
  Call<ApiBaseBean<String>> AddFeedbackGet(@Body AddFeedbackRequest request);
}
