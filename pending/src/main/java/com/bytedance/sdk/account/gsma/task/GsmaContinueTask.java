/*
 * Continues a GSMA login with an SMS code key: create sends the key as sms_code_key in a GET
 * request to the continue-login URL. The parse hooks store either the parsed user info or the
 * error code and message in this task's fields. buildResult turns whichever applies into a
 * GsmaLoginResponse tagged 10061. dispatchResult reports an API event timed from the task's
 * construction, followed by the response itself.
 */
package com.bytedance.sdk.account.gsma.task;

import android.content.Context;

import com.bytedance.sdk.account.api.ApiConfig;
import com.bytedance.sdk.account.api.response.BaseApiResponse;
import com.bytedance.sdk.account.core.ApiTask;
import com.bytedance.sdk.account.core.ResponseParser;
import com.bytedance.sdk.account.gsma.response.GsmaLoginResponse;
import com.bytedance.sdk.account.gsma.result.AbstractGsmaStatusResult;
import com.bytedance.sdk.account.model.ErrorInfo;
import com.bytedance.sdk.account.monitor.AccountEventReporter;
import com.bytedance.sdk.account.request.HttpRequest;
import com.bytedance.sdk.account.request.HttpResponse;
import com.bytedance.sdk.account.user.UserInfo;

import org.json.JSONObject;

public class GsmaContinueTask extends ApiTask {
    public ErrorInfo ticketInfo = new ErrorInfo();
    public UserInfo userInfo;
    /**
     * Set when the task object is created, so the reported duration covers everything from
     * construction to dispatch.
     */
    public long startTime = System.currentTimeMillis();

    @Override
    public void dispatchResult(BaseApiResponse bResult) {
        reportResult((GsmaLoginResponse) bResult);
    }

    public void reportResult(GsmaLoginResponse result) {
        AccountEventReporter.reportApiEvent(this.context, "gsma_login_continue", System.currentTimeMillis() - this.startTime, result, null);
        AccountEventReporter.reportResponse(this.context, result);
    }

    @Override
    public BaseApiResponse buildResponse(boolean apiSuccess, HttpResponse info) {
        return buildResult(apiSuccess, info);
    }

    @Override
    public void fillFromJson(JSONObject extra, JSONObject data) {
        ResponseParser.parseError(this.ticketInfo, extra, data);
    }

    @Override
    public void parseData(JSONObject extra, JSONObject data) throws Exception {
        this.userInfo = ResponseParser.UserInfoParser.parse(extra, data);
    }

    public GsmaLoginResponse buildResult(boolean apiSuccess, HttpResponse info) {
        // Success picks the user info that parseData stored, and failure copies the code and
        // message that fillFromJson put in ticketInfo, so each branch depends on its own hook
        // having filled that field.
        GsmaLoginResponse result = new GsmaLoginResponse(apiSuccess, 10061);
        if (apiSuccess) {
            result.data = this.userInfo;
        } else {
            result.error = this.ticketInfo.errorCode;
            result.errorMsg = this.ticketInfo.errorMsg;
        }
        return result;
    }

    public GsmaContinueTask(Context context, HttpRequest request, AbstractGsmaStatusResult callback) {
        super(context, request, callback);
    }

    public static GsmaContinueTask create(Context context, String smsCodeKey, AbstractGsmaStatusResult callback) {
        HttpRequest req = new HttpRequest.RequestBuilder().addParam("sms_code_key", smsCodeKey).setUrl(ApiConfig.Urls.gsmaLoginContinueUrl()).get();
        return new GsmaContinueTask(context, req, callback);
    }
}
