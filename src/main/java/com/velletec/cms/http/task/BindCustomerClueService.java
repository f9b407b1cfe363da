/*
 * Retrofit endpoint that posts a BindClueRequest as the body to the source clue bind path; the
 * wrapped result is only a String.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.BindClueRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 绑定客户线索
 */

public interface BindCustomerClueService {
    @POST("api/SourceClue/BindSourceClue")
    Call<ApiBaseBean<String>> bind(@Body BindClueRequest request);
}
