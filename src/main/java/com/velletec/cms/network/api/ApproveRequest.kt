/*
 * Declares Retrofit endpoints for office approvals in four kinds (defeat, invalid clue, order
 * refund and pre-order refund). Each kind has a list call, an agree call and a reject call, and
 * getWorks sits alongside them. List and agree calls take a free-form map as the JSON body, so the
 * key names are up to the caller and are not checked at compile time. All reject calls share the
 * RejectDefeatInfo body type. Every method returns an Observable of ApiBaseBean, where Any leaves
 * the payload untyped.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.ApproveResult
import com.velletec.cms.bean.RejectDefeatInfo
import com.velletec.cms.bean.WorkInfo

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApproveRequest {

    /**
     * 获取战败审批列表
     */
    @POST("api/OfficeApprove/GetCustomerDefeatList")
    fun getDefeatApproves(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ApproveResult>>

    /**
     * 同意战败审批
     */
    @POST("api/OfficeApprove/DefeatAgree")
    fun agreeDefeat(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 拒绝战败审批
     */
    @POST("api/OfficeApprove/DefeatReject")
    fun rejectDefeat(@Body rejectDefeatInfo: RejectDefeatInfo): Observable<ApiBaseBean<Any>>

    /**
     * 获取无效审批列表
     */
    @POST("api/OfficeApprove/GetSourceClueInvalidList")
    fun getInvalidApproves(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ApproveResult>>

    /**
     * 同意无效审批
     */
    @POST("api/OfficeApprove/InvalidAgree")
    fun agreeInvalid(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 拒绝无效审批
     */
    @POST("api/OfficeApprove/InvalidReject")
    fun rejectInvalid(@Body rejectDefeatInfo: RejectDefeatInfo): Observable<ApiBaseBean<Any>>

    /**
     * 获取订单退款申请列表
     */
    @POST("api/OfficeApprove/GetCustomerOrderRefundList")
    fun getRefundApproves(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ApproveResult>>

    /**
     * 同意订单退款
     */
    @POST("api/OfficeApprove/RefundAgree")
    fun agreeRefund(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 拒绝订单退款
     */
    @POST("api/OfficeApprove/RefundReject")
    fun rejectRefund(@Body rejectDefeatInfo: RejectDefeatInfo): Observable<ApiBaseBean<Any>>


    /**
     * 获取预定单退款列表
     */
    @POST("api/OfficeApprove/OrderBookRefundList")
    fun getPreOrderApproves(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ApproveResult>>

    /**
     * 同意预定单退款
     */
    @POST("api/OfficeApprove/OrderBookRefundAgree")
    fun agreePreOrderRefund(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 拒绝预定单退款
     */
    @POST("api/OfficeApprove/OrderBookRefundReject")
    fun rejectPreOrderRefund(@Body rejectDefeatInfo: RejectDefeatInfo): Observable<ApiBaseBean<Any>>

    /**
     * 全部
     */
    @GET("api/OfficeApprove/num")
    fun getWorks(): Observable<ApiBaseBean<ArrayList<WorkInfo>>>
}
