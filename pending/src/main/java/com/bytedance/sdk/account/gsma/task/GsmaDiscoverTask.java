/*
 * Asks the server for a GSMA authorization URL for a phone number. create encrypts the number,
 * picks the login or the plain discover endpoint, and records the matching result code (10060 for
 * login, 10058 otherwise) that is used when the response is built. parseData and fillFromJson both
 * write into one AuthUrlHolder, which keeps the URL beside the error fields, and buildResult reads
 * either the URL or the error from it. Each dispatch logs the timed API event, but the response is
 * forwarded only when it failed.
 */
package com.bytedance.sdk.account.gsma.task;

import android.content.Context;

import com.bytedance.common.utility.EncryptUtils;
import com.bytedance.sdk.account.api.ApiConfig;
import com.bytedance.sdk.account.api.response.BaseApiResponse;
import com.bytedance.sdk.account.core.ApiTask;
import com.bytedance.sdk.account.core.ResponseParser;
import com.bytedance.sdk.account.gsma.response.GsmaDiscoverResponse;
import com.bytedance.sdk.account.gsma.result.AbstractGsmaResult;
import com.bytedance.sdk.account.model.ErrorInfo;
import com.bytedance.sdk.account.monitor.AccountEventReporter;
import com.bytedance.sdk.account.request.HttpRequest;
import com.bytedance.sdk.account.request.HttpResponse;

import org.json.JSONObject;

public class GsmaDiscoverTask extends ApiTask {
    public AuthUrlHolder authInfo = new AuthUrlHolder();
    public int resultCode;
    public long startTime = System.currentTimeMillis();

    @Override
    public void dispatchResult(BaseApiResponse bResult) {
        reportResult((GsmaDiscoverResponse) bResult);
    }

    public void reportResult(GsmaDiscoverResponse result) {
        AccountEventReporter.reportApiEvent(this.context, "passport_gsma_discover", System.currentTimeMillis() - this.startTime, result, null);
        if (!result.success) {
            AccountEventReporter.reportResponse(this.context, result);
        }
    }

    @Override
    public BaseApiResponse buildResponse(boolean apiSuccess, HttpResponse info) {
        return buildResult(apiSuccess, info);
    }

    @Override
    public void fillFromJson(JSONObject extra, JSONObject data) {
        ResponseParser.parseError(this.authInfo, extra, data);
    }

    @Override
    public void parseData(JSONObject extra, JSONObject data) throws Exception {
        if (data != null) {
            // optString yields an empty string when auth_url is missing, so a successful response
            // can carry an empty URL rather than null.
            this.authInfo.authUrl = data.optString("auth_url");
        }
    }

    public GsmaDiscoverResponse buildResult(boolean apiSuccess, HttpResponse info) {
        GsmaDiscoverResponse result = new GsmaDiscoverResponse(apiSuccess, this.resultCode);
        if (apiSuccess) {
            result.data = this.authInfo.authUrl;
        } else {
            result.error = this.authInfo.errorCode;
            result.errorMsg = this.authInfo.errorMsg;
        }
        return result;
    }

    /**
     * Only the enclosing task can construct it, as the authInfo field does.
     */
    public static class AuthUrlHolder extends ErrorInfo {
        public String authUrl;

        private AuthUrlHolder() {
        }
    }

    public GsmaDiscoverTask(Context context, HttpRequest request, AbstractGsmaResult callback) {
        super(context, request, callback);
    }

    public static GsmaDiscoverTask create(Context context, boolean isLogin, String mobile, AbstractGsmaResult callback) {
        String enMobile = EncryptUtils.encrypt(mobile);
        String url = isLogin ? ApiConfig.Urls.gsmaLoginDiscoverUrl() : ApiConfig.Urls.gsmaDiscoverUrl();
        // The encrypted number goes out as the mobile parameter, together with a fixed mix_mode of
        // 1.
        HttpRequest req = new HttpRequest.RequestBuilder().addParam("mobile", enMobile).addParam("mix_mode", "1").setUrl(url).get();
        GsmaDiscoverTask task = new GsmaDiscoverTask(context, req, callback);
        task.resultCode = isLogin ? 10060 : 10058;
        return task;
    }
}
