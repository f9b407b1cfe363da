/*
 * Declares a Retrofit call that posts an AddGroup body to add a template group. The reply is
 * parsed into the same AddTempateRequest wrapper that AddTempate uses.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.http.requestBean.AddGroup;
import com.velletec.cms.http.requestBean.AddTempateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddTempateGroup {
    @POST("api/SMSTemplate/AddTempateGroup")
    Call<ApiBaseBean<AddTempateRequest>> GetAddTempateGroup(@Body AddGroup Name);
}
