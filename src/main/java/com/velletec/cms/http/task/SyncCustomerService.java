/*
 * Four Retrofit calls that each return a SyncDataBean: a general sync from a SyncDataRequest body,
 * a form-encoded defeated-customer sync, a form-encoded single-customer detail sync, and a manager
 * view filtered by a CustomerFilterBean.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.CustomerFilterBean;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.http.requestBean.SyncDataRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SyncCustomerService {
    @POST("api/customer/sync")
    Call<ApiBaseBean<SyncDataBean>> sync(@Body SyncDataRequest syncDataRequest);

    /**
     * FormUrlEncoded is required for Field parameters. All four values are strings; for example,
     * PageIndex "1" and PageSize "20" go out as PageIndex=1&PageSize=20 along with the sort
     * fields, and a null argument is left out.
     */
    @FormUrlEncoded
    @POST("api/customer/defeat/sync")
    Call<ApiBaseBean<SyncDataBean>> syncDefeat(@Field("PageIndex") String PageIndex,
                                               @Field("PageSize") String PageSize,
                                               @Field("SortType") String SortType,
                                               @Field("SortField") String SortField);

    /**
     * Sends one form field, CustomerId=<id>.
     */
    @FormUrlEncoded
    @POST("api/customer/detail/sync")
    Call<ApiBaseBean<SyncDataBean>> syncCustomerDetail(@Field("CustomerId") String CustomerId);


    /**
     * 经理平台查看客户信息
     */
    @POST("api/customer/customer/detailed")
    Call<ApiBaseBean<SyncDataBean>> syncCustomerByManager(@Body CustomerFilterBean filterRequest);
}
