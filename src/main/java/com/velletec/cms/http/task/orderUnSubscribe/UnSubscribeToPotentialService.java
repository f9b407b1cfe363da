/*
 * Declares a Retrofit call that posts a PotentialRemindRequestBean to the order cancel/potential
 * path. The unSubscribe name and RemindCustomerResponseBean reply match
 * UnSubscribeToDefeatService, so callers choose the path by choosing the interface.
 */
package com.velletec.cms.http.task.orderUnSubscribe;

import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UnSubscribeToPotentialService {
    @POST("api/customer/order/cancel/potential")
    Call<ApiBaseBean<RemindCustomerResponseBean>> unSubscribe(@Body PotentialRemindRequestBean request);
}
