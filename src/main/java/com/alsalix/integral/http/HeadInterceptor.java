/*
 * Adds five fixed headers to each outgoing OkHttp request (token, user id, device model, OS
 * version and app version), all captured once when the interceptor is built.
 */
package com.alsalix.integral.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络访问的拦截器，主要用于插入网络请求的公用参数
 */

public class HeadInterceptor implements Interceptor {
    /**
     * Values are fixed at construction, so a changed token only takes effect in a newly built
     * interceptor.
     */
    private String token;
    private String userId;
    private String deviceModel;
    private String osVersion;
    private String appVersion;

    public HeadInterceptor(String token, String userId, String deviceModel, String osVersion, String appVersion) {
        this.token = token;
        this.userId = userId;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    /**
     * addHeader appends rather than replaces, so a header of the same name already on the request
     * is kept alongside the new one.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取Request
        Request request = chain.request()
                .newBuilder()//重新构造一个Builder
                .addHeader("token", token)
                .addHeader("uid", userId)
                .addHeader("deviceModel", deviceModel)
                .addHeader("osVersion", osVersion)
                .addHeader("appVersion", appVersion)
                .build();
        return chain.proceed(request);
    }
}
