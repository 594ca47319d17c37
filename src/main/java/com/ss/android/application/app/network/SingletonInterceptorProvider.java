/*
 * InterceptorProvider that adds no tokens: both getters return the shared pass-through instances.
 */
package com.ss.android.application.app.network;

import okhttp3.Interceptor;

public final class SingletonInterceptorProvider implements InterceptorProvider {
    @Override
    public Interceptor getOkHttpInterceptor() {
        return PassThroughInterceptor.INSTANCE;
    }

    @Override
    public com.bytedance.retrofit2.intercept.RetrofitInterceptor getRetrofitInterceptor() {
        return PassThroughRetrofitInterceptor.INSTANCE;
    }
}
