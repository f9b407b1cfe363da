/*
 * Retrofit endpoints for automatic pushing of source clues: two GETs list the sales users not in
 * and in the automatic push, one reads the switch state, and two POSTs save the switch as a form
 * field and the chosen users as a request body. Each call returns a nullable RxJava Observable of
 * ApiBaseBean.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.AutoResult
import com.velletec.cms.bean.AutoSale
import dyk.httplibrary.ApiBaseBean.ApiBaseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SetRequest {

    @GET("api/SourceClue/GetNotAutomaticPushUser")
    fun loadAllSale(): Observable<ApiBaseBean<List<AutoSale>>>?

    @GET("api/SourceClue/GetAutomaticPushUser")
    fun loadAutoSale(): Observable<ApiBaseBean<List<AutoSale>>>?

    @GET("api/SourceClue/GetAutomaticSwitch")
    fun isAutomatic(): Observable<ApiBaseBean<AutoResult>>?


    @FormUrlEncoded
    @POST("api/SourceClue/SaveSourceClueBackPush")
    fun setAutomaticSwitch(@Field("BackPushChecked") isAuto: Boolean): Observable<ApiBaseBean<Any>>?

    @POST("api/SourceClue/SaveSourceCluePushUser")
    fun saveAutoSale(@Body list: ArrayList<AutoSale>): Observable<ApiBaseBean<Any>>?

}
