/*
 * Retrofit endpoint that posts a BannersRequest body and returns a list of AdImgBean entries from
 * the banner image path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.AdImgBean;
import com.velletec.cms.http.requestBean.BannersRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetHomeBannerService {
    @POST("api/AppVersion/AppBannerImageUrl")
    Call<ApiBaseBean<ArrayList<AdImgBean>>> getBanner(@Body BannersRequest request);
}
