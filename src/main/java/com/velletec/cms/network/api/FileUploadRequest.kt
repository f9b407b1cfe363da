/*
 * Declares multipart upload endpoints at absolute URLs, each returning an RxJava Observable of
 * ApiBaseBean. The String parts are encoded by the configured Retrofit converter.
 */
package com.velletec.cms.network.api

import com.velletec.cms.bean.StringResult

import dyk.httplibrary.ApiBaseBean.ApiBaseBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileUploadRequest {
    @Multipart
    @POST("https://cms-server.example/api/cms2/minio/file/upload")
    fun uploadFile(
        @Part("prefix") description: String,
        @Part file: MultipartBody.Part
    ): Observable<ApiBaseBean<StringResult>>

    /**
     * Parts go out in parameter order, so the file comes before the String part named file.
     */
    @Multipart
    @POST("https://cms-server.example/api/cms2/minio/upload")
    fun uploadCard(
        @Part file: MultipartBody.Part,
        @Part("file") description: String
    ): Observable<ApiBaseBean<StringResult>>
    /**
     * Each element of imgs becomes its own part after prefix, and the reply is a list of strings.
     */
    @Multipart
    @POST("https://cms-server.example/api/cms2/minio/file/uploadMulti")
    fun uploadContractImages(
        @Part("prefix") description: String,
        @Part imgs: MutableList<MultipartBody.Part>
    ): Observable<ApiBaseBean<ArrayList<String>>>
}
