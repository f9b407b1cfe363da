/*
 * Declares a Retrofit call that posts an updateWeaponRequest to the CollectEdit path to change an
 * item's collected state. The reply wraps only a String.
 */
package com.velletec.cms.http.task.WeaponTask;

import com.velletec.cms.http.requestBean.updateWeaponRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateWeaponCollectService {
    // 收藏操作
    @POST("api/Information/CollectEdit")
    Call<ApiBaseBean<String>> updateWeaponCollect(@Body updateWeaponRequest Request);


}
