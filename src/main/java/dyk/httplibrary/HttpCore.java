/*
 * Builds Retrofit services, each over a new OkHttpClient. Every overload fills in defaults and
 * ends in createServiceWithConvert, which adds the caller's interceptors in order and
 * ServerRedirectInterceptor last, and registers the caller's converter ahead of Gson. Callbacks
 * are posted to the main thread. A separate static flag, shared across threads, limits token-error
 * events to one until it is reset.
 */
package dyk.httplibrary;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's own API (sales-api) and posts token errors on EventBus.
 */
public class HttpCore {
    public static final String BASE_URL = "https://sales-api.example/cms-sales-api/";
    /**
     * Seconds, for the connect, read and write timeouts when the caller gives none.
     */
    private static final int DEFAULT_TIME = 30;
    /**
     * Set once a TokenErrorEvent is posted and cleared by resetTokenEvent; only the two
     * synchronized methods touch it.
     */
    private static boolean tokenEventSent = false;

    public static <S> S createService(Class<S> serviceClass, Interceptor... interceptors) {
        return createService(serviceClass, DEFAULT_TIME, DEFAULT_TIME, DEFAULT_TIME, interceptors);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTime, int readTime, int writeTime, Interceptor... interceptors) {
        return createServiceWithConvert(serviceClass, connectTime, readTime, writeTime, GsonConverterFactory.create(), interceptors);
    }

    public static <S> S createServiceWithConvert(Class<S> serviceClass, int connectTime, int readTime, int writeTime,
                                                 Converter.Factory factory, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .writeTimeout(writeTime, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they were added, so the caller's
        // interceptors see the request before ServerRedirectInterceptor rewrites its URL.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new ServerRedirectInterceptor());
        // Retrofit tries converter factories in order, so the given factory gets the first chance
        // and Gson is the fallback; the default overloads register Gson twice.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(factory)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as Retrofit does on Android
                .build()
                .create(serviceClass);
    }

    /**
     * Posts one TokenErrorEvent; later codes are dropped until resetTokenEvent (after a new login).
     */
    public static synchronized void sendTokenErrorEvent(int code) {
        // Under the class lock, concurrent failing calls post only the first event; later codes
        // are dropped.
        if (tokenEventSent) {
            return;
        }
        tokenEventSent = true;
        EventBus.getDefault().post(new TokenErrorEvent(code));
    }

    public static synchronized void resetTokenEvent() {
        tokenEventSent = false;
    }
}
