/*
 * Declares the Retrofit endpoints for orders and pre-orders. They cover creating, cancelling and
 * refunding orders, refunding into defeat or back to in-shop, insurer lists, details, and showroom
 * or scan checks. They also cover order and pickup lists, pickup checks, pre-order creation,
 * detail and refund, and follow-up. All paths are relative to the base URL, and every method
 * returns an RxJava Observable of ApiBaseBean. The interface holds no state, so callers decide
 * which check comes before which action.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.CancelOrderInfo
import com.velletec.cms.bean.InsurerInfo
import com.velletec.cms.bean.Order
import com.velletec.cms.bean.OrderDetail
import com.velletec.cms.http.requestBean.RefundRequest
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderRequest {
    /**
     * 构建订单
     */
    @POST("api/order/create")
    fun buildOrder(@Body requestBean: com.velletec.cms.http.requestBean.OrderRequest): Observable<ApiBaseBean<BuildCustomerResponseBean>>

    /**
     * 订单取消请求
     */
    @POST("api/order/cancel")
    fun cancelOrder(@Body map: MutableMap<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<CancelOrderInfo>>

    /**
     * 获取保险公司列表
     */
    @GET("api/DataBase/GetOrderConfig")
    fun getInsurances(@Query("type") id: Int): Observable<ApiBaseBean<List<InsurerInfo>>>

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("api/customer/order/deal/detail")
    fun getOrderDetail(@Field("OrderId") orderId: String): Observable<ApiBaseBean<OrderDetail>>

    /**
     * 检查是否在展厅还是扫码成交
     */
    @POST("api/order/op/check")
    fun checkOrder(@Body map: MutableMap<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Int>>

    /**
     * 订单退定请求
     */
    @POST("api/order/refund")
    fun orderUnSubscribe(@Body map: MutableMap<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 退定-战败
     */
    @POST("api/order/refund/defeat")
    fun refundToDefeat(@Body requestBean: RefundRequest): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 退定-到店
     */
    @POST("api/order/refund/toshop")
    fun refundToInShop(@Body requestBean: RefundRequest): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("api/order/list")
    fun getOrderRecord(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<List<Order>>>

    /**
     * 获取订单的提车列表
     */
    @FormUrlEncoded
    @POST("api/order/select/list")
    fun getSelectOrders(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<ArrayList<Order>>>

    /**
     * 获取预定订单的提车列表
     */
    @FormUrlEncoded
    @POST("api/orderBook/select/list")
    fun gePreSelectOrders(@Field("CustomerId") customerId: String): Observable<ApiBaseBean<ArrayList<Order>>>

    /**
     * 检查是否可以提车，准备提车
     */
    @POST("api/order/car/check")
    fun checkCar(@Body map: MutableMap<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 构建预定订单
     */
    @POST("api/orderBook/create")
    fun createPreOrder(@Body requestBean: com.velletec.cms.http.requestBean.OrderRequest): Observable<ApiBaseBean<Any>>

    /**
     * 获取预定订单详情
     */
    @FormUrlEncoded
    @POST("api/orderBook/detail")
    fun getPreOrderDetail(@Field("OrderId") orderId: String): Observable<ApiBaseBean<OrderDetail>>

    /**
     * 提醒预定到普通订单
     */
    @POST("api/order/followUp")
    fun preToRealOrder(@Body orderDetail: OrderDetail): Observable<ApiBaseBean<RemindCustomerResponseBean>>

    /**
     * 预定订单退定请求
     */
    @POST("api/orderBook/refund")
    fun unSubscribePreOrder(@Body requestBean: RefundRequest): Observable<ApiBaseBean<Any>>

    /**
     * 订单跟进
     */
    @POST("api/order/followUp")
    fun remindOrder(@Body requestBean: com.velletec.cms.http.requestBean.OrderRequest): Observable<ApiBaseBean<RemindCustomerResponseBean>>


}
