/*
 * Declares a Retrofit call that posts a HomeMateryRequest to the ArsenalHosport path. It returns a
 * list of GetHomeMatery items wrapped in ApiBaseBean, and nothing is sent until the Call runs.
 */
package com.velletec.cms.http.task.WeaponTask;

import com.velletec.cms.bean.GetHomeMatery;
import com.velletec.cms.http.requestBean.HomeMateryRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetHomeMateries {
    @POST("api/Information/ArsenalHosport")
    Call<ApiBaseBean<ArrayList<GetHomeMatery>>> getHomeMateries(@Body HomeMateryRequest request);
}
