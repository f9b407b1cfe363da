/*
 * Declares a Retrofit call that cancels a customer order by posting a DefeatRemindRequestBean to
 * the cancel/defeat path. It returns the same RemindCustomerResponseBean as
 * UnSubscribeToPotentialService, which differs only in path and request type.
 */
package com.velletec.cms.http.task.orderUnSubscribe;

import com.velletec.cms.http.requestBean.remindRequest.DefeatRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UnSubscribeToDefeatService {
    @POST("api/customer/order/cancel/defeat")
    Call<ApiBaseBean<RemindCustomerResponseBean>> unSubscribe(@Body DefeatRemindRequestBean request);
}
