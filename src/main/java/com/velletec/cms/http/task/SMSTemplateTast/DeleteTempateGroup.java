/*
 * Declares a Retrofit call that posts a DeleteTempateGroupRequest to remove a template group. The
 * reply wraps a String, and nothing is sent until the Call runs.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.http.requestBean.DeleteTempateGroupRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeleteTempateGroup {
    @POST("api/SMSTemplate/DeleteTempateGroup")
    Call<ApiBaseBean<String>> GetDeleteTempateGroup(@Body DeleteTempateGroupRequest id);
}
