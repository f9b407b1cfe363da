/*
 * Retrofit endpoints for earnings data: project() posts with no body to fetch the project
 * catalogue, and deal() posts a DealRequestBean; both return the list wrapped in ApiBaseBean.
 */
package com.velletec.cms.ui.crm.remindCustomer.http;

import com.velletec.cms.ui.crm.remindCustomer.http.bean.DealRequestBean;
import com.velletec.cms.ui.crm.remindCustomer.http.bean.ProjectBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EarningsProjectService {
    @POST("api/earnings/project")
    Call<ApiBaseBean<List<ProjectBean>>> project();

    @POST("api/earnings/deal")
    Call<ApiBaseBean<List<ProjectBean>>> deal(@Body DealRequestBean requestBean);
}
