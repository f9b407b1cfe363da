/*
 * Declares home-screen endpoints for permissions, workbench tab badges, today's counts, funnel
 * counts, token refresh and the assessment rating. All are relative to the base URL and return
 * RxJava Observables of ApiBaseBean.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.Assessment
import com.velletec.cms.bean.HomeCountInfo
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.http.responseBean.RefreshTokenResponseBean

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getHomeCount and getFunnelCount decode into the same HomeCountInfo type. refreshToken posts with
 * no parameters, so Retrofit sends an empty body.
 */
interface HomeRequest {

    /**
     * 获取权限数组
     */
    @GET("api/account/permission/get")
    fun getPermission(@Query("Type") type: Int): Observable<ApiBaseBean<IntArray>>

    /**
     * 获取工作台tab角标信息
     */
    @GET("api/OfficeApprove/num")
    fun getWorksTabCount(): Observable<ApiBaseBean<ArrayList<WorkInfo>>>

    /**
     * 获取首页数值信息
     */
    @GET("api/task/today")
    fun getHomeCount(): Observable<ApiBaseBean<HomeCountInfo>>

    /**
     * 获取漏斗客户数量
     */
    @GET("api/task/salesfunnel")
    fun getFunnelCount(): Observable<ApiBaseBean<HomeCountInfo>>

    /**
     * 获取新token
     */
    @POST("api/Account/Token/Refresh")
    fun refreshToken(): Observable<ApiBaseBean<RefreshTokenResponseBean>>

    /**
     * 获取评级信息
     */
    @GET("api/task/taslrate")
    fun loadAssessment(): Observable<ApiBaseBean<Assessment>>
}
