package com.ss.android.framework.retrofit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

/**
 * The base of the app's API clients: the url interceptors that may move a request to another host
 * before it is sent.
 */
public class BaseApiClient {
    private static final List<UrlInterceptor> urlInterceptors = new CopyOnWriteArrayList<>();

    public interface UrlInterceptor {
        HttpUrl.Builder rewriteBuilderUrl(HttpUrl.Builder builder);
    }

    public static void registerUrlInterceptor(UrlInterceptor interceptor) {
        if (interceptor != null && !urlInterceptors.contains(interceptor)) {
            urlInterceptors.add(interceptor);
        }
    }

    /**
     * Passes the url through each registered interceptor, in registration order.
     */
    public static HttpUrl.Builder replaceHost(HttpUrl.Builder builder) {
        for (UrlInterceptor interceptor : urlInterceptors) {
            builder = interceptor.rewriteBuilderUrl(builder);
        }
        return builder;
    }
}
