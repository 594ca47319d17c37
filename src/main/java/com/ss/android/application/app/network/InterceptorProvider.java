/*
 * Supplies one interceptor for OkHttp and one for the Retrofit client.
 */
package com.ss.android.application.app.network;

import okhttp3.Interceptor;

public interface InterceptorProvider {
    Interceptor getOkHttpInterceptor();

    com.bytedance.retrofit2.intercept.RetrofitInterceptor getRetrofitInterceptor();
}
