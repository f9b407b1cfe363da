/*
 * Two Retrofit POST calls for defeated customers. The first creates one and returns a
 * BuildCustomerResponseBean; the second returns a SyncDataBean.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.DefeatRquestBean;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 建战败客户
 */

public interface BuildDefeatCustomerService {
    @POST("api/customer/defeat")
    Call<ApiBaseBean<BuildCustomerResponseBean>> build(@Body BuildCustomerRequestDefeat request);

    /**
     * Same path as SyncCustomerService.syncDefeat, but this one sends a DefeatRquestBean body
     * instead of form fields.
     */
    @POST("api/customer/defeat/sync")
    Call<ApiBaseBean<SyncDataBean>> getDefeatCustomer(@Body DefeatRquestBean request);
}
