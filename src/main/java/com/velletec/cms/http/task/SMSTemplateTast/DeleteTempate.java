/*
 * Declares a Retrofit call that deletes a template by posting a DeleteTempateGroupRequest body,
 * the same request type that DeleteTempateGroup sends. The reply carries a String.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.http.requestBean.DeleteTempateGroupRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeleteTempate {
    @POST("api/SMSTemplate/DeleteTempate")
    Call<ApiBaseBean<String>> GetDeleteTempate(@Body DeleteTempateGroupRequest id);
}
