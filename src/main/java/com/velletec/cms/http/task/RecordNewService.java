/*
 * Retrofit endpoint that posts a RecordRequestBean to the new communication record path and
 * returns a RecordResponseBean, which carries a single Id string.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.RecordRequestBean;
import com.velletec.cms.http.responseBean.RecordResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 记录到跟进
 */

public interface RecordNewService {
    @POST("api/customer/communication/record/new")
    Call<ApiBaseBean<RecordResponseBean>> record(@Body RecordRequestBean recordRequestBean);
}
