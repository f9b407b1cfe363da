/*
 * Retrofit POST with no parameters that returns a list of CarSeriesBean entries from the series
 * sync path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.CarSeriesBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 创建潜客的时候选择车型(获取车系数据)
 */

public interface GetCarDataService {
    /**
     * No body argument is declared, so the POST carries an empty body.
     */
    @POST("api/Series/SyncSeries")
    Call<ApiBaseBean<ArrayList<CarSeriesBean>>> getCarData();
}
