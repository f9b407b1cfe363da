/*
 * Retrofit endpoint that posts a HelpRemindRequest body to the help remind path; the result
 * payload is only a String.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.remindRequest.HelpRemindRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 联系帮客
 */

public interface HelpRemindService {
    @POST("api/customer/remind/help")
    Call<ApiBaseBean<String>> remind(@Body HelpRemindRequest request);
}
