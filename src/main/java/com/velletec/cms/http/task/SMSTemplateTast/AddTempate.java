/*
 * Declares a Retrofit call that posts a TempateRequest body to add a template. The returned Call
 * sends nothing until it is executed or enqueued.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.http.requestBean.AddTempateRequest;
import com.velletec.cms.http.requestBean.TempateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddTempate {
    @POST("api/SMSTemplate/AddTempate")
    Call<ApiBaseBean<AddTempateRequest>> GetAddTempate(@Body TempateRequest request);

}
