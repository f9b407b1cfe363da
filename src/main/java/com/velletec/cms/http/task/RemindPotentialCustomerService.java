/*
 * Retrofit endpoint that posts a PotentialRemindRequestBean to the potential remind path and
 * returns the same RemindCustomerResponseBean type as the other remind calls.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 潜客提醒
 */

public interface RemindPotentialCustomerService {
    @POST("api/customer/remind/potential")
    Call<ApiBaseBean<RemindCustomerResponseBean>> remind(@Body PotentialRemindRequestBean requestBean);
}
