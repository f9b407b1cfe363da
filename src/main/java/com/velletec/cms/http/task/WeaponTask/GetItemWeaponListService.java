/*
 * Declares a Retrofit call that posts a GetItemWeaponRequest to the InformationContent path. It
 * returns GetWeaponItemBean entries, the same item type that SearchWeaponService returns, so
 * results from both share one item type.
 */
package com.velletec.cms.http.task.WeaponTask;

import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.http.requestBean.GetItemWeaponRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetItemWeaponListService {
    // 获取资料
    @POST("api/Information/InformationContent")
    Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> getItemWeaponList(@Body GetItemWeaponRequest request);
}
