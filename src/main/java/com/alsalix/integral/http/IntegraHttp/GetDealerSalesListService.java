/*
 * Posts with no body, so user context can come only from headers such as those HttpUtils attaches;
 * returns DealerSalesBean items.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.DealerSalesBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;

public interface GetDealerSalesListService {
    @POST("api/Integral/CuurentDealerInfoList")
    Call<ApiBaseBean<ArrayList<DealerSalesBean>>> get();

}
