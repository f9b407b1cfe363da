/*
 * Retrofit endpoints for content search, sharing and the new article feed. The first two paths are
 * relative and resolve against the Retrofit base URL. The methods under the new-copy marker use
 * full URLs, which Retrofit calls as written regardless of the base URL. The list calls take
 * pageIndex and pageSize as form fields. The detail call sends its notifyId argument under the
 * field name newsId, together with readSource.
 */
package com.velletec.cms.network.api

import com.velletec.cms.WeaponSearchResult
import com.velletec.cms.bean.ArticleCount
import com.velletec.cms.bean.ArticleInfo
import com.velletec.cms.http.requestBean.SelectContentRequest
import dyk.httplibrary.ApiBaseBean.ApiBaseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WeaponRequest {

    /**
     * The request object is sent as the body, serialized by whatever converter the Retrofit
     * instance is built with.
     */
    @POST("api/Information/SelectContentByNamePage")
    fun searchWeapon(@Body name: SelectContentRequest): Observable<ApiBaseBean<WeaponSearchResult>>?

    /**
     * 发文案
     */
    @FormUrlEncoded
    @POST("api/Information/ShareArsenal")
    fun weaponShare(@Field("Id") id: String): Observable<ApiBaseBean<Any>>?

    /**
     * -------------------------新文案----------------------------------
     */

    @POST("https://cms-server.example/api/cms2/ct/news/statistical")
    fun getArticleCounts(): Observable<ApiBaseBean<ArticleCount>>?

    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/ct/news/list")
    fun getArticles(@Field("pageIndex") pageIndex: Int, @Field("pageSize") pageSize: Int
    ): Observable<ApiBaseBean<ArrayList<ArticleInfo>>>?
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/ct/news/readshare/list")
    fun getTransmitArticles(@Field("pageIndex") pageIndex: Int, @Field("pageSize") pageSize: Int
    ): Observable<ApiBaseBean<ArrayList<ArticleInfo>>>?

    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/ct/news/detail")
    fun getArticleDetail(@Field("newsId") notifyId: String,@Field("readSource") readSource:Int): Observable<ApiBaseBean<ArticleInfo>>?

    //保存新闻、海报分享文字
    @FormUrlEncoded
    @POST("https://cms-server.example/api/cms2/ct/news/share")
    fun saveArticleShareText(@Field("newsId") newsId: String, @Field("shareDescribe") shareDescribe: String): Observable<ApiBaseBean<String>>?
}
