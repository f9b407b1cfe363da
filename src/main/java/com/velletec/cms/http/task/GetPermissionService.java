/*
 * Retrofit GET that sends its argument as the Type query parameter and returns an int array.
 */
package com.velletec.cms.http.task;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取界面权限
 */
public interface GetPermissionService {
    /**
     * For example, type 2 requests api/account/permission/get?Type=2.
     */
    @GET("api/account/permission/get")
    Call<ApiBaseBean<int[]>> getPermission(@Query("Type") int type);
}
