/*
 * Declares the Retrofit endpoints for the customer lifecycle: the home task list, creating
 * potential or defeated customers, and showroom and scan checks. It also covers reminders that
 * move a customer to potential, in-shop, deal, defeat or car refund. The rest are VIN updates,
 * visit records, transfer history and requests, and a full sync by phone. Every method returns an
 * RxJava Observable of ApiBaseBean. All paths are relative, so they resolve against the base URL
 * of the Retrofit instance. The interface keeps no state, and any order between checks and actions
 * is left to callers.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.bean.CustomerDisturbeResult
import com.velletec.cms.bean.CustomerTransferInfo
import com.velletec.cms.bean.InShopMaintain
import com.velletec.cms.bean.WholeSyncInfo
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential
import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean
import com.velletec.cms.http.requestBean.remindRequest.RemindDefeatRequest
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CustomerRequest {
    /**
     * 获取首页客户任务列表
     */
    @FormUrlEncoded
    @POST("api/task/list")
    fun getMothCustomer(
        @Field("TaskType") taskType: Int,
        @Field("TimeType") type: Int
    ): Observable<ApiBaseBean<List<ClueInfo>>>

    /**
     * 构建意向客户
     */
    @POST("api/customer/potential")
    fun build(@Body requestBean: BuildCustomerRequestPotential): Observable<ApiBaseBean<BuildCustomerResponseBean>>

    /**
     * 构建战败客户
     */
    @POST("api/customer/defeat/online")
    fun buildDefeat(@Body requestBean: BuildCustomerRequestDefeat): Observable<ApiBaseBean<BuildCustomerResponseBean>>

    /**
     * 检查是否开始展厅流程
     */
    @FormUrlEncoded
    @POST("api/customerscancode/check")
    fun isInShop(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<Any>>

    /**
     * 提醒意向客户
     */
    @POST("api/customer/remind/potential")
    fun remindBuild(@Body requestBean: PotentialRemindRequestBean): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 提醒到店
     */
    @POST("api/customer/remind/toshop")
    fun remindInShop(@Body requestBean: PotentialRemindRequestBean): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 提醒成交
     */
    @POST("api/customer/remind/deal")
    fun remindDeal(@Body requestBean: PotentialRemindRequestBean): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 提醒战败
     */
    @POST("api/customer/remind/defeat")
    fun remindDefeat(@Body requestBean: RemindDefeatRequest): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 提醒退订（车辆）
     */
    @POST("api/customer/remind/refund/car")
    fun remindRefundCar(@Body requestBean: PotentialRemindRequestBean): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 检查退订到店权限
     */
    @FormUrlEncoded
    @POST("api/customer/order/refund/toshop/check")
    fun checkRefundShop(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<Any>>

    /**
     * 扫码校验
     */
    @FormUrlEncoded
    @POST("api/customer/scan/check")
    fun scanCheck(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<String>>

    /**
     * 修改vin码
     */
    @FormUrlEncoded
    @POST("api/customer/order/vin/update")
    fun updateVinCode(@Field("OrderId") orderId: String, @Field("VinCode") vinCode: String): Observable<ApiBaseBean<Any>>

    /**
     * 查询进店记录
     */
    @POST("api/customerscancode/customer")
    fun getMaintains(): Observable<ApiBaseBean<ArrayList<InShopMaintain>>>

    /**
     * 获取客户转单记录
     */
    @FormUrlEncoded
    @POST("api/customer/transfer/record")
    fun getTransferRecord(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<List<CustomerTransferInfo>>>

    /**
     * 客户转单
     */
    @POST("api/customer/allot")
    fun CustomerDisturbe(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 获取转单申请列表
     */
    @POST("api/customer/allot/list")
    fun getCustomerDisturbe(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<CustomerDisturbeResult>>

    /**
     * 全量同步
     */
    @FormUrlEncoded
    @POST("api/customer/whole/sync")
    fun WholeSync(@Field("Phone") phone: String): Observable<ApiBaseBean<WholeSyncInfo>>
}
