/*
 * Stands in for the interceptor type of the maker's retrofit fork (com.bytedance.retrofit2, under
 * TTNet), which can't be had: one step of a request's chain, which may change the request before
 * handing it on and look at the response that comes back. Only the type: the fork's client, which
 * runs the chain, can't be had either, and the app's requests run through OkHttp's chain.
 */
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.RetrofitResponse;
import com.bytedance.retrofit2.client.RetrofitRequest;

public interface RetrofitInterceptor {
    RetrofitResponse<Object> intercept(Chain chain) throws Exception;

    interface Chain {
        RetrofitRequest request();

        RetrofitResponse<Object> proceed(RetrofitRequest request) throws Exception;
    }
}
