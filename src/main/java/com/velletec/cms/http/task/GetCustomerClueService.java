/*
 * Retrofit GET with no parameters returning a list of CustomerClueBean entries from the source
 * clue path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.CustomerClueBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 选择客户线索
 */

public interface GetCustomerClueService {
    @GET("api/SourceClue/GetSourceClue")
    Call<ApiBaseBean<ArrayList<CustomerClueBean>>> get();
}
