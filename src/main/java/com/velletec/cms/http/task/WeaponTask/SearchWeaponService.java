/*
 * Declares a Retrofit call that posts a SelectContentRequest and returns matches in the same
 * GetWeaponItemBean list shape as GetItemWeaponListService. Search results and content lists
 * therefore share one item type.
 */
package com.velletec.cms.http.task.WeaponTask;

import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.http.requestBean.SelectContentRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchWeaponService {
    // 根据名字查询Content(搜索)
    @POST("api/Information/SelectContentByName")
    Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> searchWeapon(@Body SelectContentRequest request);
}
