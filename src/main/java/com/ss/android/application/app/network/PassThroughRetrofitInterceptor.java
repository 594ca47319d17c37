/*
 * Retrofit interceptor that forwards each request unchanged and returns the chain's response as
 * is. The private constructor leaves INSTANCE as the only instance.
 */
package com.ss.android.application.app.network;

import com.bytedance.retrofit2.RetrofitResponse;
import com.bytedance.retrofit2.intercept.RetrofitInterceptor;

public final class PassThroughRetrofitInterceptor implements RetrofitInterceptor {
    public static final PassThroughRetrofitInterceptor INSTANCE = new PassThroughRetrofitInterceptor();

    private PassThroughRetrofitInterceptor() {
    }

    @Override
    public final RetrofitResponse<Object> intercept(RetrofitInterceptor.Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
