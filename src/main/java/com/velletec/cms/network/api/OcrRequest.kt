/*
 * Declares OCR endpoints for ID cards, driver's licences and passports. Each one posts a string
 * map body to an absolute URL and returns an RxJava Observable of ApiBaseBean.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.DriveCardSideMsg
import com.velletec.cms.bean.IdCardMsgInfo
import com.velletec.cms.bean.PassportInfo

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The three methods differ only in path and result type, and each map is serialized as given.
 */
interface OcrRequest {
    /**
     * 身份证验证
     */
    @POST("https://cms-server.example/api/cms2/ocr/idcard")
    fun verifyIdCard(@Body requestBean: Map<String, @JvmSuppressWildcards String>): Observable<ApiBaseBean<IdCardMsgInfo>>

    /**
     * 驾照验证
     */
    @POST("https://cms-server.example/api/cms2/ocr/driver")
    fun verifyDriver(@Body requestBean:Map<String, @JvmSuppressWildcards String>): Observable<ApiBaseBean<DriveCardSideMsg>>

    /**
     * 护照验证
     */
    @POST("https://cms-server.example/api/cms2/ocr/passport")
    fun verifyPassport(@Body requestBean: Map<String, @JvmSuppressWildcards String>): Observable<ApiBaseBean<PassportInfo>>
}
