/*
 * Declares a Retrofit call that posts an UpdateGroupRequest to edit a template group.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.http.requestBean.UpdateGroupRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateTempateGroup {
    /**
     * Callers send the update through the method named GetTempateGroup, which maps to the
     * UpdateTempateGroup path.
     */
    @POST("api/SMSTemplate/UpdateTempateGroup")
    Call<ApiBaseBean<String>> GetTempateGroup(@Body  UpdateGroupRequest request);
}
