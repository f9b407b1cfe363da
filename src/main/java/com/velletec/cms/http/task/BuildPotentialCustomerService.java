/*
 * Retrofit endpoint that posts a BuildCustomerRequestPotential body to the potential customer path
 * and returns the same BuildCustomerResponseBean type as the order and defeat builders.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 添加潜在客户
 */

public interface BuildPotentialCustomerService {
    @POST("api/customer/potential")
    Call<ApiBaseBean<BuildCustomerResponseBean>> build(@Body BuildCustomerRequestPotential request);
}
