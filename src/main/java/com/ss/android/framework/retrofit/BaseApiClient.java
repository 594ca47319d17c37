package com.ss.android.framework.retrofit;

import android.webkit.CookieManager;

import com.bytedance.framwork.core.monitor.MonitorService;
import com.bytedance.i18n.business.framework.legacy.service.network.client.ApiResponse;
import com.ss.android.common.applog.AppLog;
import com.ss.android.network.utils.CookieUtils;
import com.ss.android.network.utils.NetworkMonitorUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The base of the app's API clients: the url interceptors that may move a request to another host
 * before it is sent.
 */
public class BaseApiClient {
    private static final List<UrlInterceptor> urlInterceptors = new CopyOnWriteArrayList<>();

    /** Query parameters the request interceptor takes off every url before the common ones go on. */
    public static final List<String> excludedQueryParams = new CopyOnWriteArrayList<>();

    /** Set to rewrite each request's url in the request interceptor; none when null. */
    public static UrlBuilderProcessor urlProcessor;

    /** The User-Agent the request interceptor sends; none when empty. */
    public static String userAgent;

    public interface UrlBuilderProcessor {
        HttpUrl.Builder process(HttpUrl.Builder builder);
    }

    /** An I/O failure of a request, with the url it was sent to. */
    public static class CustomIOException extends IOException {
        private final IOException originException;

        public CustomIOException(String url, IOException originException) {
            super(url + ": " + originException.getMessage(), originException);
            this.originException = originException;
        }

        public IOException getOriginException() {
            return originException;
        }
    }

    /** The app's cookie store, which it shares with its web views. */
    public static CookieManager getCookieManager() {
        return CookieUtils.getCookieManager();
    }

    /**
     * Adds the app's API common query parameters (AppLog's) that the url does not have yet; they
     * are the same whether or not the request sends cookies.
     */
    public static void appendCommonParams(HttpUrl.Builder builder, String url, boolean cookiesDisabled) {
        HttpUrl withParams = HttpUrl.parse(AppLog.addCommonParams(url, true));
        if (withParams == null) {
            return;
        }
        HttpUrl current = builder.build();
        for (String name : withParams.queryParameterNames()) {
            if (current.queryParameter(name) == null) {
                builder.addQueryParameter(name, withParams.queryParameter(name));
            }
        }
    }

    /**
     * A request answered: marks its ApiResponse done and, unless enableFlag asks to skip the
     * monitor, reports the sample with the response's status.
     */
    public static void onRequestSuccess(String url, Response response, long duration, boolean enableFlag, ApiResponse apiResponse) {
        apiResponse.success = response.isSuccessful();
        if (enableFlag) {
            return;
        }
        JSONObject extra = new JSONObject();
        NetworkMonitorUtils.appendRequestInfo(apiResponse.request, null, extra);
        MonitorService.reportApiSample(duration, System.currentTimeMillis(), url, "", null, response.code(), extra);
    }

    public interface UrlInterceptor {
        HttpUrl.Builder rewriteBuilderUrl(HttpUrl.Builder builder);
    }

    public static void registerUrlInterceptor(UrlInterceptor interceptor) {
        if (interceptor != null && !urlInterceptors.contains(interceptor)) {
            urlInterceptors.add(interceptor);
        }
    }

    /**
     * Passes the url through each registered interceptor, in registration order.
     */
    public static HttpUrl.Builder replaceHost(HttpUrl.Builder builder) {
        for (UrlInterceptor interceptor : urlInterceptors) {
            builder = interceptor.rewriteBuilderUrl(builder);
        }
        return builder;
    }
}
