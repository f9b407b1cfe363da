package com.alsalix.integral.http.IntegraHttp;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UploadCardFileHttp {

  /**
   * id is the whole relative path. Retrofit passes it as given, slashes included.
   */
  @Multipart
  @POST("{id}")
  Call<ApiBaseBean<String>> GetUpload(@Path(value = "id", encoded = true) String id, @Part("fileName") String name,
      @Part MultipartBody.Part file);
}
