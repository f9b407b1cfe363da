/*
 * Declares the Retrofit endpoints for account, product, business-card appraisal and related
 * uploads, reached through APIRequest.accountRequest. Every response is wrapped in ApiBaseBean.
 * Methods returning Observable run only when subscribed, while those returning Call must be
 * executed or enqueued by the caller, so changing a method's return type changes how every caller
 * must invoke it. Multipart methods take a prebuilt MultipartBody.Part, so the caller supplies the
 * part's form name, file name and media type.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.AllProductBean
import com.velletec.cms.bean.DeleteCommentBean
import com.velletec.cms.bean.DynamicsListRequest
import com.velletec.cms.bean.EvaluteBean
import com.velletec.cms.bean.EvaluteDetailBean
import com.velletec.cms.bean.IntroduceRequest
import com.velletec.cms.bean.MarkBean
import com.velletec.cms.bean.ProductDetailBean
import com.velletec.cms.bean.ReplyEvaluateBean
import com.velletec.cms.bean.StatisticsBean
import com.velletec.cms.bean.WxCodeBean
import com.velletec.cms.http.requestBean.LoginRequest
import com.velletec.cms.http.responseBean.LoginResultBean

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AccountRequest {

    /**
     * The single file part carries its own name and headers, and no other form fields are sent
     * with it.
     */
    @Multipart
    @POST("api/Account/Avatar/Upload")
    fun uploadAvatar(@Part file: MultipartBody.Part): Observable<ApiBaseBean<String>>

    @POST("api/Account/Login")
    fun login(@Body loginRequest: LoginRequest): Observable<ApiBaseBean<LoginResultBean>>

    @GET("api/account/wxacode")
    fun getWxcode(): Observable<ApiBaseBean<WxCodeBean>>

    @GET("api/Account/wxacode/forever")
    fun getWXCodeUrl():Observable<ApiBaseBean<String>>

    //获取产品列表
    @GET("api/product/list")
    fun productList():Call<ApiBaseBean<AllProductBean>>

    //产品详情
    @GET("api/product/detail")
    fun ProductDetail(@Query("id")id:Int):Call<ApiBaseBean<ProductDetailBean>>

    /**
     * 产品图片上传接口
     */
    @Multipart
    @POST("api/product/Img?type=1")
    fun uploadPrductImageType1(@Part("fileName")description: String, @Part file: MultipartBody.Part): Call<ApiBaseBean<List<String>>>
    /**
     * Same request shape as uploadPrductImageType1; only the type value written into the relative
     * URL differs, so callers choose the type by choosing the method.
     */
    @Multipart
    @POST("api/product/Img?type=2")
    fun uploadPrductImageType2(@Part("fileName")description: String, @Part file: MultipartBody.Part): Call<ApiBaseBean<List<String>>>
    /**
     * 产品上传接口
     */
    @POST("api/product/AddProduct")
    fun uploadProduct(@Body body: RequestBody): Observable<ApiBaseBean<String>>

    /**
     * The description goes out as its own part named fileName next to the file, encoded by
     * whatever converter the client was built with.
     */
    @Multipart
    @POST("api/account/dynamic/upload")
    fun getUploadImage(@Part("fileName")description: String,@Part file: MultipartBody.Part):Call<ApiBaseBean<String>>

    @Multipart
    @POST("api/product/voice")
    fun uploadVoice(@Part("fileName")description: String,@Part file: MultipartBody.Part):Call<ApiBaseBean<String>>

    @POST("api/account/introduce")
    fun introduce(@Body bean: IntroduceRequest):Call<ApiBaseBean<String>>

    @GET("api/account/cornermark")
    fun cornermark():Call<ApiBaseBean<ArrayList<MarkBean>>>

    @GET("api/account/statistics")
    fun statistics():Call<ApiBaseBean<StatisticsBean>>

    @POST("api/businesscard/appraise/list")
    fun listEvaulte(@Body bean: DynamicsListRequest):Call<ApiBaseBean<EvaluteBean>>

    @GET("api/businesscard/appraise/detail")
    fun EvaluteDetail(@Query("id")id:Int):Call<ApiBaseBean<EvaluteDetailBean>>

    @POST("api/businesscard/appraise/reply")
    fun replyEvaluate(@Body bean: ReplyEvaluateBean):Call<ApiBaseBean<String>>

    @POST("api/businesscard/appraise/op")
    fun deleteEvalute(@Body bean: DeleteCommentBean):Call<ApiBaseBean<String>>
}
