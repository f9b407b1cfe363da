/*
 * Declares a Retrofit call that loads the information types as an ArrayList of WeaponCategory. It
 * is sent as a POST with no body.
 */
package com.velletec.cms.http.task.WeaponTask;

import com.velletec.cms.bean.WeaponCategory;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;

public interface GetCategoriesService {
    // 获取资料类型
    @POST("api/Information/InformationType")
    Call<ApiBaseBean<ArrayList<WeaponCategory>>> getCategories();
}
