/*
 * Writes each HTTP exchange to the debug log under the tag "http": one line before the request is
 * passed on and one after its response comes back. The response itself is returned unchanged.
 */
package com.velletec.cms.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that logs each request (method, url, body) and its reply (code, body).
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        // A body of 8192 bytes or more is not logged; an unknown length (-1) is below 8192, so
        // such a body is read.
        if (request.body() != null && request.body().contentLength() < 8192) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(TAG, request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody copies at most 8192 bytes without consuming the stream, so the caller can still
        // read the full body.
        Log.d(TAG, response.code() + " " + request.url() + " " + response.peekBody(8192).string());
        return response;
    }
}
