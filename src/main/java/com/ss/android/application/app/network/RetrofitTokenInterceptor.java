/*
 * Retrofit interceptor that adds TokenManager's headers for the request URL, sends the request,
 * then reports every response header back to TokenManager for that URL. Token headers are added
 * after the request's own headers, so a name that is already present is not replaced.
 */
package com.ss.android.application.app.network;

import com.bytedance.retrofit2.RetrofitResponse;
import com.bytedance.retrofit2.client.RetrofitHeader;
import com.bytedance.retrofit2.client.RetrofitRequest;
import com.bytedance.retrofit2.intercept.RetrofitInterceptor;
import com.ss.android.token.TokenHeader;
import com.ss.android.token.TokenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RetrofitTokenInterceptor implements RetrofitInterceptor {
    @Override
    public RetrofitResponse intercept(RetrofitInterceptor.Chain chain) throws Exception {
        RetrofitRequest request = chain.request();
        // A new list is built so the original request's header list is not changed; null headers
        // give an empty start.
        List<RetrofitHeader> requestHeaders = new ArrayList<>();

        if (request.getHeaders() != null) {
            requestHeaders.addAll(request.getHeaders());
        }

        Map<String, String> tokens = TokenManager.getRequestHeaders(request.getUrl());

        if (tokens != null && !tokens.isEmpty()) {
            for (Map.Entry<String, String> entry : tokens.entrySet()) {
                requestHeaders.add(new RetrofitHeader(entry.getKey(), entry.getValue()));
            }
        }

        // The rebuilt request goes down the chain, but the URL used for TokenManager below is
        // taken from the original request.
        RetrofitResponse response = chain.proceed(request.newBuilder().headers(requestHeaders).build());

        List<RetrofitHeader> headers = response.headers();
        List<TokenHeader> resHeaders = new ArrayList<>();

        if (headers != null && !headers.isEmpty()) {
            for (RetrofitHeader header : headers) {
                resHeaders.add(new TokenHeader(header.getName(), header.getValue()));
            }
        }

        // TokenManager is called even when the response has no headers; it then receives an empty
        // list.
        TokenManager.onResponse(request.getUrl(), resHeaders);
        return response;
    }
}
