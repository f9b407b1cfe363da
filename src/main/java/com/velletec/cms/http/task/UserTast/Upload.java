/*
 * Declares Retrofit multipart uploads for an avatar, a card file that returns a StringResult, and
 * a business-card voice clip.
 */
package com.velletec.cms.http.task.UserTast;

import com.velletec.cms.bean.StringResult;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Upload {
    @Multipart
    @POST("api/Account/Avatar/Upload")
    Call<ApiBaseBean<String>> GetUpload(@Part("fileName") String name, @Part MultipartBody.Part parts);

    /**
     * Parameter order here is the reverse of GetUpload, with the file part first and the named
     * "file" part second.
     */
    @POST("api/cms2/minio/upload")
    @Multipart
    Call<ApiBaseBean<StringResult>> uploadCard(@Part MultipartBody.Part parts, @Part("file") String name);

    /**
     * Type and VoiceSeconds go into the URL query string, not the multipart body.
     */
    @Multipart
    @POST("api/businesscard/upload")
    Call<ApiBaseBean<String>> uploadBusinesscardVoice(@Part("fileName") String name,@Query("Type") int type,@Query("VoiceSeconds") int voiceSeconds, @Part MultipartBody.Part parts);
}
