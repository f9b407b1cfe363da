/*
 * Builds the Retrofit client for the sales API on top of a custom OkHttp client. Its first
 * interceptor sets a JSON content type on each request and adds headers for the stored token, the
 * user id, and the device, OS and app versions. It then rewrites form-encoded POST bodies into a
 * JSON object before the logging and redirect interceptors run. Responses are parsed with Gson,
 * and calls are adapted to RxJava 2 types. The read, connect and write timeouts all use
 * DEFEAULT_TIME seconds.
 */
package com.velletec.cms.network;

import com.velletec.cms.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;

import dyk.commonlibrary.utils.AppUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private static final String TAG = "RetrofitUtils";
    /**
     * Seconds applied to the read, connect and write timeouts alike.
     */
    public static final long DEFEAULT_TIME = 90;

    /**
     * The Rx call adapter lets service methods return RxJava 2 types, which an observer such as
     * BaseObserver can subscribe to.
     */
    private Retrofit initRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("https://cms-aggr-api.example/cms-sales-api/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    private OkHttpClient initOkHttp() {
        return new OkHttpClient()
                .newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder();
                        requestBuilder
                                .header("Content-Type", "application/json;charset=UTF-8");
                        String token = PreferenceUtils.getToken();
                        String uid = PreferenceUtils.getUserId();
                        String deviceModel = "";
                        String appVersion = "";
                        // appVersion stays empty when the integral module is not available.
                        if (MoudleUtil.getIntegralModule() != null) {
                            appVersion = MoudleUtil.getIntegralModule().getVersionName();
                        }
                        deviceModel = AppUtils.getDeviceModel();
                        String osVersion = AppUtils.getOsVersion();
                        requestBuilder
                                .addHeader("token", token)
                                .addHeader("uid", uid)
                                .addHeader("deviceModel", deviceModel)
                                .addHeader("osVersion", osVersion)
                                .addHeader("appVersion", appVersion)
                                .build();
                        Request request = requestBuilder.build();
                        //参数修改的公共方法，可根据实际情况灵活调用
                        if (request.method().equals("POST") && request.body() instanceof FormBody) {
                            request = addPostFromParams(request, requestBuilder);
                        }

                        return chain.proceed(request);
                    }
                })
                //设置请求超时
                .readTimeout(DEFEAULT_TIME, TimeUnit.SECONDS)
                .connectTimeout(DEFEAULT_TIME, TimeUnit.SECONDS)
                .writeTimeout(DEFEAULT_TIME, TimeUnit.SECONDS)
                //调试显示body
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new dyk.httplibrary.ServerRedirectInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * post 请求实体 变成 json形式的字符串
     */
    private Request addPostFromParams(Request request, Request.Builder requestBuilder) {
        // Each form field is URL-decoded and put into a map, and the map is then written with Gson
        // as a flat JSON object. For example, name=a%20b&age=3 becomes {"name":"a b","age":"3"},
        // so values stay strings. A duplicate field name keeps only its last value, and HashMap
        // does not keep the form's field order.
        FormBody body = (FormBody) request.body();
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            map.put(body.encodedName(i), URLDecoder.decode(body.encodedValue(i)));
        }
        String json = map2json(map);
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), json);

        //新的请求
        request = requestBuilder.post(formBody).build();
        return request;
    }

    private Request addPostMultipartParams(Request request) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        MultipartBody body = (MultipartBody) request.body();
        for (int i = 0; i < body.size(); i++) {
            bodyBuilder.addPart(body.part(i));
        }
        request = request.newBuilder()
                .post(bodyBuilder.build())
                .build();
        return request;
    }

    private Request addGetParams(Request request) {
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        return request.newBuilder().url(httpUrlBuilder.build()).build();
    }

    /**
     * Writes the map with a new Gson instance; String values come out as JSON strings.
     */
    public String map2json(Map<String, Object> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
