package com.velletec.cms.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that adds the shared headers (token, uid, device model, OS and app version) to
 * each request.
 */
public class HeadInterceptor implements Interceptor {
    private final String token;
    private final String userId;
    private final String deviceModel;
    private final String osVersion;
    private final String appVersion;

    /**
     * The values are fixed here: a new token or user needs a new interceptor.
     */
    public HeadInterceptor(String token, String userId, String deviceModel, String osVersion, String appVersion) {
        this.token = token;
        this.userId = userId;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("token", token)
                .addHeader("uid", userId)
                .addHeader("deviceModel", deviceModel)
                .addHeader("osVersion", osVersion)
                .addHeader("appVersion", appVersion)
                .build();
        return chain.proceed(request);
    }
}
