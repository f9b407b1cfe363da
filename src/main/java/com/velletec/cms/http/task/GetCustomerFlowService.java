/*
 * Retrofit GET with no parameters that returns the list of CustomerFlowBean records, which are
 * Parcelable for passing between Android components.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.responseBean.CustomerFlowBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetCustomerFlowService {
    @GET("api/Flow/GetFlow")
    Call<ApiBaseBean<ArrayList<CustomerFlowBean>>> get();
}
