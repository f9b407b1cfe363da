/*
 * Retrofit POST with no parameters that returns a list of CompetitiveCarSeries entries from the
 * competitive series sync path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.CompetitiveCarSeries;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 获取竞品车系数据
 */

public interface GetCompetitiveCarDataService {
    @POST("api/Brand/SyncCompetitiveSeries")
    Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> getCompetitiveCarData();
}
