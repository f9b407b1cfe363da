/*
 * Wraps a Retrofit callback so each HTTP response is checked for session-related server codes
 * before it goes on unchanged. getApiBaseBeanFilter builds a delegate that passes responses
 * through filterResponse and forwards failures directly. filterResponse reads the body code and
 * asks HttpCore to send a token error event for five codes.
 */
package dyk.httplibrary;

import android.util.Log;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseFilter<T> {

    public Callback<ApiBaseBean<T>> getApiBaseBeanFilter(final Callback<ApiBaseBean<T>> callback) {
        Callback<ApiBaseBean<T>> callbackFilter = new Callback<ApiBaseBean<T>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<T>> call, Response<ApiBaseBean<T>> response) {
                // The filter runs first, so any token event is sent before the wrapped callback
                // sees the response.
                callback.onResponse(call, filterResponse(response));
            }

            @Override
            public void onFailure(Call<ApiBaseBean<T>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
        return callbackFilter;
    }

    public Response<ApiBaseBean<T>> filterResponse(Response<ApiBaseBean<T>> response) {
        // A null response or null body skips the check, and the same object is still returned.
        if (response != null && response.body() != null){
            int code =  response.body().getCode();
            Log.e("zjun", "code:" + code);
            if (code == Code.TOKEN_EXPIRED
                    || code == Code.TOKEN_VERIFICATION_FAILED
                    || code == Code.USER_QUITE
                    || code == Code.USER_PERMISSION_UPDATED
                    || code == Code.USER_DATA_MODIFIED){
                HttpCore.sendTokenErrorEvent(code);
            }
        }
        return response;
    }

}
