/*
 * Creates Retrofit service proxies that share one OkHttp setup. Every request gets common identity
 * headers, and POST form bodies are rewritten as JSON before they are sent. getAPI builds a new
 * OkHttpClient and Retrofit instance on each call, with RxJava2 call adapters and Gson conversion.
 * Interceptors run in the order they were added: first the header and JSON rewrite, then logging,
 * then ServerRedirectInterceptor, so the later ones see the rewritten request.
 */
package com.velletec.cms.network

import com.velletec.cms.utils.PreferenceUtils
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.alsalix.integral.IntegralBuilder.MoudleUtil
import dyk.commonlibrary.utils.AppUtils
import java.net.URLDecoder
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRequest {


    /**
     * Used in seconds for the read, connect and write timeouts, so each phase may take up to 90 s.
     */
    val DEFEAULT_TIME = 90L

    /**
     * Retrofit rejects a baseUrl that does not end in "/", throwing IllegalArgumentException at
     * build time.
     */
    fun <S> getAPI(apiClass: Class<S>, baseUrl: String): S {
        return Retrofit.Builder().client(initOkHttp())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) } // as Retrofit does on Android
                .build()
                .create(apiClass)
    }

    private fun initOkHttp(): OkHttpClient {
        // 为每个请求添加公共header，POST表单转为JSON
        val paramsAdapter = Interceptor { chain ->
            //创建request builder
            val original = chain.request()
            val builder = original.newBuilder()
            //添加公共的header
            builder.header("Content-Type", "application/json;charset=UTF-8")
            // Stays empty when no integral module is present.
            var appVersion: String? = ""
            val token = PreferenceUtils.getToken()
            val uid = PreferenceUtils.getUserId()

            if (MoudleUtil.getIntegralModule() != null) {
                appVersion = MoudleUtil.getIntegralModule().versionName
            }
            val model = AppUtils.getDeviceModel()
            val version = AppUtils.getOsVersion()
            builder.addHeader("token", token)
                    .addHeader("uid", uid)
                    .addHeader("deviceModel", model)
                    .addHeader("osVersion", version)
                    .addHeader("appVersion", appVersion)
                    .build()
            // The same builder is passed to addPostFromParams, so the headers set above carry over
            // into the rewritten request.
            var request = builder.build()
            if ("POST" == request.method()) {
                val body = request.body()

                // 只重新设置了body参数
                if (body is FormBody) {
                    request = addPostFromParams(request, builder)
                }
            }
            chain.proceed(request)

        }
        val httpClient = OkHttpClient().newBuilder()
                .addInterceptor(paramsAdapter)
                .readTimeout(DEFEAULT_TIME, TimeUnit.SECONDS)
                .connectTimeout(DEFEAULT_TIME, TimeUnit.SECONDS)
                .writeTimeout(DEFEAULT_TIME, TimeUnit.SECONDS)
                .addInterceptor(LogInterceptor())
                .addInterceptor(dyk.httplibrary.ServerRedirectInterceptor())
                .retryOnConnectionFailure(true)//连接失败后重新尝试连接
                .build()
        return httpClient
    }

    /**
     * Collects the form pairs into a map. A repeated name keeps its last value, so a=1&a=2 becomes
     * {"a":"2"}, and an empty form becomes "{}".
     */
    private fun addPostFromParams(request: Request, builder: Request.Builder): Request {
        val formBody = request.body() as FormBody
        val params = HashMap<String, String>()
        val size = formBody.size()
        if (size > 0) {
            for (i in 0 until size) {
                val name = formBody.encodedName(i)
                // Form values are stored percent-encoded, so they are decoded back to raw text
                // before being written as JSON.
                val value = URLDecoder.decode(formBody.encodedValue(i))
                params[name] = value
            }
        }
        // The new body declares application/json and replaces the form body through post().
        val body = RequestBody.create(MediaType.parse("application/json"), map2Json(params))
        return builder.post(body).build()
    }

    /**
     * Uses a new Gson per call with default settings, so null map values are left out of the
     * output.
     */
    fun map2Json(map: Map<String, Any>): String {
        val gson = Gson()
        val json = gson.toJson(map)
        return json
    }
}
