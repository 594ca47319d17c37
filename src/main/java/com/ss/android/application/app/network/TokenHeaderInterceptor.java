/*
 * OkHttp interceptor that adds TokenManager's headers for the request URL, sends the request, then
 * passes every response header, in order, to TokenManager.onResponse for the same URL.
 */
package com.ss.android.application.app.network;

import com.ss.android.token.TokenHeader;
import com.ss.android.token.TokenManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        Map<String, String> tokens = TokenManager.getRequestHeaders(request.url().toString());

        if (tokens != null && !tokens.isEmpty()) {
            for (Map.Entry<String, String> entry : tokens.entrySet()) {
                // header() replaces any existing header with the same name, so the token value
                // wins over the caller's.
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        Response response = chain.proceed(requestBuilder.build());

        Headers headers = response.headers();
        List<TokenHeader> resHeaders = new ArrayList<>();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            resHeaders.add(new TokenHeader(headers.name(i), headers.value(i)));
        }

        // The original request's URL is reported, and the response is returned unchanged.
        TokenManager.onResponse(request.url().toString(), resHeaders);

        return response;
    }
}
