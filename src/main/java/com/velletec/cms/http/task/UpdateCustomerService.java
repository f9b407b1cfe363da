/*
 * Retrofit endpoint that posts a CustomerUpdateRequest body to the customer update path and
 * receives only a wrapped String.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.http.requestBean.CustomerUpdateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateCustomerService {
    @POST("api/customer/update")
    Call<ApiBaseBean<String>> update(@Body CustomerUpdateRequest customerUpdateRequest);
}
