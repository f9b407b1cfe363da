/*
 * Declares a Retrofit call that posts a WeaponCollection request to the InormationCollect path. It
 * returns the collected items as MaterialBean, not the GetWeaponItemBean used by the list and
 * search calls.
 */
package com.velletec.cms.http.task.WeaponTask;

import com.velletec.cms.bean.MaterialBean;
import com.velletec.cms.http.requestBean.WeaponCollection;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetWeaponCollectionService {
    // 获取资料收藏
    @POST("api/Information/InormationCollect")
    Call<ApiBaseBean<ArrayList<MaterialBean>>> getWeaponCollection(@Body WeaponCollection Request);
}
