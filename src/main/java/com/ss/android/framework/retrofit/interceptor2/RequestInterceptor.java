/*
 * OkHttp interceptor that rewrites each outgoing request. It strips excluded query params, can
 * downgrade https to http, runs the global URL processor, appends the common params, may replace
 * the host, sets the User-Agent and Cookie headers, and gzips bodies that qualify. The final URL
 * is written into the request's ApiResponse tag so RetryInterceptor can report it. Set-Cookie
 * values from the response are stored against the rewritten URL. I/O failures are rethrown as
 * CustomIOException carrying the URL.
 */
package com.ss.android.framework.retrofit.interceptor2;

import com.bytedance.i18n.business.framework.legacy.service.http.HttpsSettingsService;
import com.bytedance.i18n.business.framework.legacy.service.network.client.ApiResponse;
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.framework.retrofit.utils.UrlUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class RequestInterceptor implements Interceptor {
    /**
     * When true, no cookie is read from the cookie manager, and the flag is also passed to
     * appendCommonParams. Response cookies are still saved whenever shared cookies are off.
     */
    public boolean cookiesDisabled;

    public RequestInterceptor(boolean cookiesDisabled) {
        this.cookiesDisabled = cookiesDisabled;
    }

    /**
     * Streams the original body through a GzipSink. Closing the gzip sink finishes the compressed
     * stream, and contentLength stays -1 because the compressed size is unknown until written.
     */
    public RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            // The compressed length is not known in advance.
            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

    /**
     * Writes the body into memory once, so its exact size can be reported and it can be written
     * again. Each writeTo sends a snapshot of the same bytes. Wrapped around gzipBody, this gives
     * the compressed request a known Content-Length.
     */
    public RequestBody bufferBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
            }
        };
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws BaseApiClient.CustomIOException {
        String requestUrl = "";
        try {
            Request request = chain.request();
            boolean gzip = true;
            // Gzip is skipped when there is no body, when the body already declares an encoding,
            // or when UrlUtils rejects the URL.
            if (request.body() == null || request.header("Content-Encoding") != null || !UrlUtils.isAllowedUrl(request.url().toString())) {
                gzip = false;
            }
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (String param : BaseApiClient.excludedQueryParams) {
                urlBuilder.removeAllQueryParameters(param);
            }
            // Downgrades to http only when force-http and the topic setting are both on and the
            // URL is https.
            if (ServiceFactory.getServiceOrNull(HttpsSettingsService.class).isForceHttpEnabled() && ServiceFactory.getServiceOrNull(LegacyTopicSettings.class).isEnabled() && request.url().isHttps()) {
                urlBuilder.scheme("http");
            }
            if (BaseApiClient.urlProcessor != null) {
                urlBuilder = BaseApiClient.urlProcessor.process(urlBuilder);
            }
            // Common params are appended using the original URL string, before any host
            // replacement.
            BaseApiClient.appendCommonParams(urlBuilder, request.url().toString(), this.cookiesDisabled);
            // The host is replaced only while the domains setting is off.
            if (!BuzzSettings.INSTANCE.isDomainsEnable()) {
                urlBuilder = BaseApiClient.replaceHost(urlBuilder);
            }
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(urlBuilder.build());
            if (!StringUtils.isEmpty(BaseApiClient.userAgent)) {
                requestBuilder.header("User-Agent", BaseApiClient.userAgent);
            }
            // Cookies are handled here only when shared cookies are off. The cookie is looked up
            // for the rewritten URL.
            if (!BuzzSettings.INSTANCE.isSharedCookieEnable()) {
                String cookie = "";
                if (!this.cookiesDisabled && BaseApiClient.getCookieManager() != null) {
                    cookie = BaseApiClient.getCookieManager().getCookie(urlBuilder.build().toString());
                }
                if (!StringUtils.isEmpty(cookie)) {
                    requestBuilder.addHeader("Cookie", cookie);
                }
            }
            // Keeps the original method and swaps in the gzipped, buffered body.
            Request newRequest = gzip ? requestBuilder.addHeader("Content-Encoding", "gzip").method(request.method(), bufferBody(gzipBody(request.body()))).build() : requestBuilder.build();
            // Recorded before proceeding, so RetryInterceptor can report the final URL even when
            // the call fails. The tag must be an ApiResponse or the cast throws.
            requestUrl = newRequest.url().toString();
            ((ApiResponse) newRequest.tag()).url = requestUrl;
            Response response = chain.proceed(newRequest);
            // Cookies are saved under the same rewritten URL they were read for.
            String cookieUrl = urlBuilder.build().toString();
            if (!BuzzSettings.INSTANCE.isSharedCookieEnable()) {
                saveCookies(response, cookieUrl);
            }
            return response;
        } catch (IOException e) {

            // requestUrl is still empty if the failure happened before the new request was built,
            // for example inside bufferBody.
            throw new BaseApiClient.CustomIOException(requestUrl, e);
        }
    }

    /**
     * Stores each Set-Cookie header separately, and does nothing when there is no cookie manager.
     */
    private void saveCookies(Response response, String url) {
        if (BaseApiClient.getCookieManager() != null) {
            for (String cookie : response.headers("Set-Cookie")) {
                BaseApiClient.getCookieManager().setCookie(url, cookie);
            }
        }
    }
}
