/*
 * Declares Retrofit endpoints for sales clues: manual distribution, operation checks, binding a
 * clue to a customer, marking it invalid, its distribution records and list queries. Form-encoded
 * methods send each @Field as a key=value pair in the body. Only the field strings reach the
 * server, not the Kotlin parameter names.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.ClueDistributeRecordInfo
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.bean.ClueResult
import com.velletec.cms.bean.CustomerFilterBean
import com.velletec.cms.bean.DisturbeClueRequest

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClueRequest {

    @POST("api/SourceClue/ArtificialPush")
    fun disturbeClueSale(@Body request: DisturbeClueRequest): Observable<ApiBaseBean<Any>>

    @FormUrlEncoded
    @POST("api/SourceClue/operation/check")
    fun checkClue(@Field("ClueId") ClueId: String, @Field("Operation") Operation: Int): Observable<ApiBaseBean<Boolean>>

    /**
     * The Kotlin parameter ClueId is sent under the form key Id, not ClueId as in checkClue.
     */
    @FormUrlEncoded
    @POST("api/SourceClue/BindSourceClue")
    fun bindClue(@Field("Id") ClueId: String, @Field("CustomerId") CustomerId: String): Observable<ApiBaseBean<String>>

    @FormUrlEncoded
    @POST("api/SourceClue/invalid")
    fun setClueUnUse(@Field("Id") Id: String): Observable<ApiBaseBean<Any>>

    @FormUrlEncoded
    @POST("api/SourceClue/ClueRecords")
    fun getClueDistuebRecord(@Field("Id") Id: String): Observable<ApiBaseBean<List<ClueDistributeRecordInfo>>>


    //新增线索拉取列表接口
    @POST("api/SourceClue/GetSourceClueList")
    fun getSourClue(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<ClueResult>>

    //无意向线索标记
    @POST("api/SourceClue/mark")
    fun handleUnIntentClue(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<ApiBaseBean<Any>>


    /**
     * 获取日/月线索列表
     */
    @POST("api/task/list")
    fun loadMothOrDayClue(@Body request: CustomerFilterBean): Observable<ApiBaseBean<List<ClueInfo>>>


    /**
     * This method has no body parameter, so Retrofit posts an empty body.
     */
    @POST("api/SourceClue/GetWaitBindClue")
    fun getClues(): Observable<ApiBaseBean<ArrayList<ClueInfo>>>


}
