package com.bytedance.frameworks.baselib.network.http.impl.okhttp;

/**
 * The client factory's request interceptor is the app's own (common parameters, url rewrites,
 * gzip, failures with their url); the factory's CookieInterceptor sends the cookies, so this one
 * sends none and only keeps what responses set.
 */
public class RequestInterceptor extends com.ss.android.framework.retrofit.interceptor2.RequestInterceptor {
    public RequestInterceptor() {
        super(true);
    }
}
