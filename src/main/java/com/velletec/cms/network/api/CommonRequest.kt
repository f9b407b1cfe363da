/*
 * Declares the Retrofit endpoints for shared lookups and utilities: areas, car series and colours,
 * competitor and recommended series, sales staff, network phone numbers and calls, call details
 * and call records, posters, notices, and contract uploads. Retrofit builds the implementation
 * from the annotations, so each method's HTTP verb, path and parameter annotations are the whole
 * request definition. Every method returns an RxJava Observable of ApiBaseBean wrapping the typed
 * payload. The request runs when that Observable is subscribed, not when the method is called.
 * Paths without a scheme resolve against the Retrofit base URL, while absolute URLs replace it.
 * Nothing here holds state, so calls need no fixed order.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.bean.BillCategoryBean
import com.velletec.cms.bean.BillInfo
import com.velletec.cms.bean.CallMobileDetailInfo
import com.velletec.cms.bean.CallMobileInfo
import com.velletec.cms.bean.CarColorResult
import com.velletec.cms.bean.CarSeriesBean
import com.velletec.cms.bean.CompetitiveCarSeries
import com.velletec.cms.bean.ContactInfo
import com.velletec.cms.bean.CopywritingBean
import com.velletec.cms.bean.Event.CallInfo
import com.velletec.cms.bean.ListBean
import com.velletec.cms.bean.NetWorkMobileInfo
import com.velletec.cms.bean.ProvinceInfo
import com.velletec.cms.bean.SaleInfo

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonRequest {
    /**
     * 获取城市列表
     */
    @GET("api/DataBase/GetBaseArea")
    fun getCity(): Observable<ApiBaseBean<List<ProvinceInfo>>>

    /**
     * 获取系列车型
     */
    @POST("api/Series/SyncSeries")
    fun getCarData(): Observable<ApiBaseBean<ArrayList<CarSeriesBean>>>

    /**
     * 获取某个车型的配色
     */
    @FormUrlEncoded
    @POST("api/Series/CarColor")
    fun getCarColor(@Field("Id") id: String): Observable<ApiBaseBean<CarColorResult>>

    /**
     * 获取竞品系列车型
     */
    @POST("api/Brand/SyncCompetitiveSeries")
    fun getCompetitiveCarData(): Observable<ApiBaseBean<ArrayList<CompetitiveCarSeries>>>

    /**
     * 获取推荐车型
     */
    @FormUrlEncoded
    @POST("api/Brand/SyncCompetitiveSeries/Recommend")
    fun getRecommendCarsSeries(@Field("Id") id: Int): Observable<ApiBaseBean<ArrayList<CompetitiveCarSeries>>>

    /**
     * 获取导购信息
     */
    @GET("api/Account/sales/get")
    fun getSales(@Query("id") id: Int): Observable<ApiBaseBean<List<SaleInfo>>>

    /**
     * 获取网络电话号码列表
     */
    @POST("api/SMSTemplate/GetNetPhoneNumber")
    fun getMobileList(): Observable<ApiBaseBean<ArrayList<CallMobileInfo>>>

    /**
     * 设置默认拨打号码
     */
    @POST("api/SMSTemplate/EditNetPhoneNumber")
    fun setDefaultCall(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>

    /**
     * 删除网络电话号码
     */
    @FormUrlEncoded
    @POST("api/SMSTemplate/DeleteNetPhoneNumber")
    fun deleteMobile(@Field("Id") id: String): Observable<ApiBaseBean<Any>>

    /**
     * 拨打电话
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/voiceFeeInfo/call")
    fun callMobile(
        @Field("phoneA") times: String,
        @Field("phoneB") mileage: String,
        @Field("clueId") clueId: String
    ): Observable<ApiBaseBean<NetWorkMobileInfo>>

    /**
     * 获取通话详情
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/voiceFeeInfo/callInfo")
    fun getCallDetail(@Field("callId") id: String): Observable<ApiBaseBean<CallMobileDetailInfo>>

    /**
     * 获取海报默认文案
     */
    @GET("https://cms-server.example/api/cms2/poster/copywriting/default")
    fun getPosterCopywriting(): Observable<ApiBaseBean<CopywritingBean>>

    /**
     * 获取海报分类列表
     */
    @GET("https://cms-server.example/api/cms2/poster/list")
    fun getPosterList(): Observable<ApiBaseBean<ArrayList<BillCategoryBean>>>

    /**
     * 分页获取某个分类的海报
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/poster/pageList")
    fun getPosterListOfCategory(@Field("pageIndex") pageIndex: Int, @Field("pageSize") pageSize: Int, @Field("categoryId") categoryId: String): Observable<ApiBaseBean<ArrayList<BillInfo>>>

    /**
     * 查询资讯
     */
    @POST("https://cms-server.example/api/cms2/ct/notify/list")
    fun getAdvises(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ListBean<AdviseInfo>>>

    /**
     * 首页查询资讯
     */
    @POST("https://cms-server.example/api/cms2/ct/notify/pageHome")
    fun getHomeAdvises(): Observable<ApiBaseBean<ArrayList<AdviseInfo>>>

    /**
     * 查询资讯详情
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/ct/notify/detail")
    fun getAdviseDetail(@Field("notifyId") notifyId: String): Observable<ApiBaseBean<AdviseInfo>>

    /**
     * 获取线索的拨打电话记录
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/voiceFeeInfo/callList")
    fun getClueCallRecords(@Field("clueId") id: String): Observable<ApiBaseBean<List<CallInfo>>>

    /**
     * 上传订单合同
     */
    @POST("https://cms-server.example/api/cms2/order/contract/upload")
    fun orderContractUpload(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ContactInfo>>

    /**
     * 上传试驾合同
     */
    @POST("https://cms-server.example/api/cms2/td/record/contract/upload")
    fun driveContractUpload(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>
}
