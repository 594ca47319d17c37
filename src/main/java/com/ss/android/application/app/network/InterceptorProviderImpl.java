/*
 * Registered through ServiceBinding as the InterceptorProvider; each call returns a new
 * interceptor that attaches token headers and reports response headers to TokenManager.
 */
package com.ss.android.application.app.network;

import com.bytedance.i18n.service.ServiceBinding;

import okhttp3.Interceptor;

@ServiceBinding(value = InterceptorProvider.class)
public final class InterceptorProviderImpl implements InterceptorProvider {
    @Override
    public Interceptor getOkHttpInterceptor() {
        return new TokenHeaderInterceptor();
    }

    @Override
    public com.bytedance.retrofit2.intercept.RetrofitInterceptor getRetrofitInterceptor() {
        return new RetrofitTokenInterceptor();
    }
}
