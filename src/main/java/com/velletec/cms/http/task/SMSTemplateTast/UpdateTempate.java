/*
 * Declares a Retrofit call that posts an UpdateTempateRequest to edit a template. The reply wraps
 * a String, and nothing is sent until the Call is executed or enqueued.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.http.requestBean.UpdateTempateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateTempate {
    @POST("api/SMSTemplate/UpdateTempate")
    Call<ApiBaseBean<String>> GetUpdateTempate(@Body UpdateTempateRequest request);
}
