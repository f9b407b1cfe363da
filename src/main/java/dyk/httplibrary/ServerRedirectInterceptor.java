package dyk.httplibrary;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the origin in the system property cms.server (if set), the original host
 * becoming the first path segment.
 */
public class ServerRedirectInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("cms.server");
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        HttpUrl target = base.newBuilder()
                .addPathSegment(url.host())
                .addEncodedPathSegments(url.encodedPath().substring(1))
                .encodedQuery(url.encodedQuery())
                .build();
        return chain.proceed(request.newBuilder().url(target).build());
    }
}
