/*
 * OkHttp interceptor that repeats a call when its URL has a retry_count query parameter, and
 * reports the outcome. On success it passes the URL stored in the ApiResponse tag, the response
 * and the total duration to BaseApiClient.onRequestSuccess. On CustomIOException it reports a
 * sample and an error through MonitorService, then rethrows.
 */
package com.ss.android.framework.retrofit.interceptor2;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorService;
import com.bytedance.i18n.business.framework.legacy.service.network.client.ApiResponse;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.network.utils.NetworkMonitorUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        try {
            String retryCountParam = request.url().queryParameter("retry_count");
            Response response = null;
            if (!TextUtils.isEmpty(retryCountParam)) {
                // A value that is not numeric leaves the count at 1, and zero or negative counts
                // are raised to 1. With retry_count=3 there are up to three calls: the first two
                // CustomIOExceptions are swallowed and the third is rethrown.
                int retryCount = 1;
                try {
                    retryCount = Integer.valueOf(retryCountParam);
                } catch (Exception ignored) {
                }
                int remaining = retryCount >= 1 ? retryCount : 1;
                // Retries on CustomIOException; the last failure is rethrown.
                while (remaining > 0) {
                    remaining--;
                    try {
                        response = chain.proceed(request);
                        break;
                    } catch (BaseApiClient.CustomIOException e) {
                        // Other IOExceptions are not caught here, so they escape without a retry
                        // or a failure report.
                        if (remaining <= 0) {

                            throw e;
                        }
                    }
                }
            } else {
                response = chain.proceed(request);
            }
            // The duration runs from before the first attempt, so failed attempts are included.
            long duration = System.currentTimeMillis() - startTime;
            ApiResponse apiResponse = (ApiResponse) request.tag();
            // Uses the URL that RequestInterceptor wrote into the tag.
            BaseApiClient.onRequestSuccess(apiResponse.url, response, duration, apiResponse.enableFlag, (ApiResponse) request.tag());
            return response;
        } catch (BaseApiClient.CustomIOException e) {
            ApiResponse apiResponse = (ApiResponse) request.tag();
            long duration = System.currentTimeMillis() - startTime;
            reportRequestFailure(apiResponse.url, e.getOriginException(), duration, (ApiResponse) request.tag());

            throw e;
        }
    }

    /**
     * Reports nothing when the URL is empty or the exception is null. Otherwise it sends a sample
     * and an error with an empty remote IP and the status code taken from the exception.
     */
    public void reportRequestFailure(String url, Exception exception, long duration, ApiResponse apiResponse) {
        if (!StringUtils.isEmpty(url) && exception != null) {
            JSONObject extra = new JSONObject();
            NetworkMonitorUtils.appendRequestInfo(apiResponse.request, null, extra);
            MonitorService.reportApiSample(duration, System.currentTimeMillis(), url, "", null, NetworkMonitorUtils.getStatusCode(exception, null), extra);
            MonitorService.reportApiError(duration, System.currentTimeMillis(), url, "", null, NetworkMonitorUtils.getStatusCode(exception, null), extra);
        }
    }
}
