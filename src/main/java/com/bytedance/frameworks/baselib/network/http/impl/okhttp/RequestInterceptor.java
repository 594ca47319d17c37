package com.bytedance.frameworks.baselib.network.http.impl.okhttp;

import com.ss.android.common.applog.AppLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common query parameters (app, version, device, language...) to each request's
 * url; a parameter the url already has is kept.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = HttpUrl.parse(AppLog.addCommonParams(request.url().toString(), true));
        return chain.proceed(url == null ? request : request.newBuilder().url(url).build());
    }
}
