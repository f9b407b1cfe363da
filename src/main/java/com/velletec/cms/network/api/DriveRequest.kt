/*
 * Declares the Retrofit endpoints for test drives. They cover drive cars and plan cars, drive
 * records, today's waiting customers, duplicate checks and companions. They also cover creating
 * and booking drives, the start, cancel, complete and forced-complete steps, detail views,
 * verification, experience entries and activities. Every URL is absolute, so the Retrofit base URL
 * plays no part in these calls. Each method returns an RxJava Observable of ApiBaseBean, and the
 * request runs only when that Observable is subscribed.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.Active
import com.velletec.cms.bean.DriveExperience
import com.velletec.cms.bean.DriveRecordInfo
import com.velletec.cms.bean.DriverDetailInfo
import com.velletec.cms.bean.Paging
import com.velletec.cms.bean.PreTryResult
import com.velletec.cms.bean.TodayWaitDriveInfo
import com.velletec.cms.bean.TryCarInfo
import com.velletec.cms.bean.TryDriveFormBean
import com.velletec.cms.bean.VerifyDriveInfo
import com.velletec.cms.bean.WithPersonInfo
import com.velletec.cms.http.requestBean.RecordFliterRequest

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DriveRequest {
    /**
     * 获取试驾车型
     */
    @POST("https://cms-server.example/api/cms2/td/car/app/list")
    fun getTryCar(@Body map: Map<String, String>): Observable<ApiBaseBean<List<TryCarInfo>>>

    /**
     * 获取预约试驾车型
     */
    @POST("https://cms-server.example/api/cms2/td/car/app/planList")
    fun getPreTryCar(@Body map: Map<String, String>): Observable<ApiBaseBean<List<TryCarInfo>>>

    /**
     * 获取试驾列表
     */
    @POST("https://cms-server.example/api/cms2/td/record/app/list")
    fun getDriveRecord(@Body requestBean: RecordFliterRequest): Observable<ApiBaseBean<List<DriveRecordInfo>>>

    /**
     * 获取今日待试驾列表
     */
    @POST("https://cms-server.example/api/cms2/customer/listByStay")
    fun getTodayTry(): Observable<ApiBaseBean<List<TodayWaitDriveInfo>>>

    /**
     * 创建试驾计划
     */
    @POST("https://cms-server.example/api/cms2/td/record/save")
    fun createDrivePlan(@Body requestBean: TryDriveFormBean): Observable<ApiBaseBean<Any>>

    /**
     * 查重
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/td/record/repeat")
    fun verifyIsHasDrivePlan(@Field("leadsId") leadsId: String): Observable<ApiBaseBean<Any>>

    /**
     * 同行人
     */
    @POST("https://cms-server.example/api/cms2/view/user/list")
    fun getWithPerson(): Observable<ApiBaseBean<List<WithPersonInfo>>>

    /**
     * 开始试驾
     **/
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/td/record/start")
    fun startDrive(@Field("id") id: String, @Field("actStartTime") actStartTime: String): Observable<ApiBaseBean<Any>>

    /**
     * 取消试驾
     **/
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/td/record/cancel")
    fun cancelDrive(@Field("id") id: String): Observable<ApiBaseBean<Any>>

    /**
     * 结束试驾
     */
    @POST("https://cms-server.example/api/cms2/td/record/complete")
    fun completeDerive(@Body map: Map<String, String>): Observable<ApiBaseBean<Any>>

    /**
     * 获取试驾详情
     */
    @GET("https://cms-server.example/api/cms2/td/record/app/info/{id}")
    fun getDriveDetail(@Path("id") id: String): Observable<ApiBaseBean<DriverDetailInfo>>

    /**
     * 获取预约试驾详情
     */
    @GET("https://cms-server.example/api/cms2/td/record/app/planInfo/{id}")
    fun getPreDriveDetail(@Path("id") id: String): Observable<ApiBaseBean<TryDriveFormBean>>

    /**
     * 试驾校验
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/td/record/verify")
    fun verifyDrive(
        @Field("times") times: String,
        @Field("mileage") mileage: String,
        @Field("distance") distance: Int
    ): Observable<ApiBaseBean<VerifyDriveInfo>>

    /**
     * 保存试驾体验
     */
    @POST("https://cms-server.example/api/cms2/td/record/evaluate")
    fun saveDriveExperience(@Body map: Map<String, String>): Observable<ApiBaseBean<Any>>

    /**
     * 获取试驾体验
     */
    @GET("https://cms-server.example/api/cms3/td/exper/list")
    fun getDriveExperience(): Observable<ApiBaseBean<ArrayList<DriveExperience>>>

    /**
     * 强制结束试驾
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/td/record/forceComplete")
    fun forceComplete(@Field("id") id: String): Observable<ApiBaseBean<Any>>

    /**
     * 获取活动列表
     */
    @GET("https://cms-server.example/api/cms/application")
    fun getActives(@QueryMap mapParam: MutableMap<String, String>): Observable<ApiBaseBean<Paging<Active>>>

    /**
     * 获取预约试驾列表
     */
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/td/record/app/planList")
    fun getPreTryList(@Field("listDate") date: String): Observable<ApiBaseBean<PreTryResult>>

    /**
     * 预约试驾
     */
    @POST("https://cms-server.example/api/cms2/td/record/savePlan")
    fun createPreDrivePlan(@Body requestBean: TryDriveFormBean): Observable<ApiBaseBean<Any>>
}
