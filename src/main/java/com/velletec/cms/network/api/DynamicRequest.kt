/*
 * Declares the Retrofit endpoints for the dynamic feed: posting, listing, detail, replies, message
 * lists, deleting messages, comments and posts, clearing all messages, and pinning. All paths are
 * relative to the base URL. Each method returns a plain retrofit2 Call rather than an Observable.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.DeleteCommentBean
import com.velletec.cms.bean.DeleteDynamicBean
import com.velletec.cms.bean.DynamicDetailRequestBean
import com.velletec.cms.bean.DynamicDetailResponse
import com.velletec.cms.bean.DynamicListBean
import com.velletec.cms.bean.DynamicMsgBean
import com.velletec.cms.bean.ReleaseDynamicRequestBean
import com.velletec.cms.bean.ReplyBean

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * A Call does nothing until execute() or enqueue() runs it. Each Call instance can run only once,
 * so a retry needs clone() or a fresh method call. listDymamice and msgDymamice turn every HashMap
 * entry into a query parameter, in the map's iteration order. DymamiceDetail sends id as a query
 * parameter.
 */
interface DynamicRequest {
    /**
     * 发布动态请求
     */
    @POST("api/account/dynamic/add")
    fun releaseDymamice(@Body dynamic: ReleaseDynamicRequestBean): Call<ApiBaseBean<String>>

    /**
     * 查询动态列表请求
     */
    @GET("api/account/dynamic/list")
    fun listDymamice(@QueryMap dynamic: HashMap<String, Int>): Call<ApiBaseBean<DynamicListBean>>

    /**
     * 查询动态详情请求
     */
    @GET("api/account/dynamic/detail")
    fun DymamiceDetail(@Query("id") id: Int): Call<ApiBaseBean<DynamicDetailResponse>>

    /**
     * 回复评论
     */
    @POST("api/account/dynamic/comment/reply")
    fun replyComment(@Body bean: ReplyBean): Call<ApiBaseBean<String>>

    /**
     * 查询消息动态
     */
    @GET("api/account/dynamic/message")
    fun msgDymamice(@QueryMap dynamic: HashMap<String, Int>): Call<ApiBaseBean<ArrayList<DynamicMsgBean>>>

    /**
     * 删除消息动态
     */
    @POST("api/account/dynamic/message/delete")
    fun deleteMessage(@Body bean: DeleteCommentBean): Call<ApiBaseBean<String>>

    /**
     * 删除评论
     */
    @POST("api/account/dynamic/comment/delete")
    fun deleteComment(@Body bean: DeleteCommentBean): Call<ApiBaseBean<String>>

    /**
     * 删除动态
     */
    @POST("api/account/dynamic/delete")
    fun deleteDynamic(@Body bean: DeleteDynamicBean): Call<ApiBaseBean<String>>

    /**
     * 清空所有消息动态
     */
    @POST("api/account/dynamic/message/clear")
    fun messageClear(): Call<ApiBaseBean<String>>

    /**
     * 置顶
     */
    @POST("api/account/dynamic/top")
    fun isTop(@Body bean: DynamicDetailRequestBean): Call<ApiBaseBean<String>>
}
