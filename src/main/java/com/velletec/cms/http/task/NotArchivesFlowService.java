/*
 * Retrofit endpoint that posts a NotArchivesFlowRequest body to the not-archived flow path and
 * gets a wrapped String back.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.NotArchivesFlowRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotArchivesFlowService {
    @POST("api/Flow/PostNotArchivesFlow")
    Call<ApiBaseBean<String>> unArchive(@Body NotArchivesFlowRequest request);
}
