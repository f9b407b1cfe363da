/*
 * Declares a Retrofit call that fetches the template groups as an ArrayList of TemplateGroup.
 */
package com.velletec.cms.http.task.SMSTemplateTast;

import com.velletec.cms.bean.TemplateGroup;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;

public interface GetTemplateGroup {
    /**
     * This is a POST with no body parameter, so no request body is serialized.
     */
    @POST("api/SMSTemplate/GetTemplateGroup")
    Call<ApiBaseBean<ArrayList<TemplateGroup>>> GetTemplateGroupInFo();
}
