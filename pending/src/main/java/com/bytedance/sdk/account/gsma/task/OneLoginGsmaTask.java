/*
 * Completes a GSMA one-tap login by sending the code and state from the carrier redirect as GET
 * parameters to the one-login endpoint. The parse hooks store either the parsed user info, or the
 * error code and message plus an sms_code_key when the error is 1011. buildResult packs whichever
 * applies into a GsmaLoginResponse tagged 10059. Dispatching reports a login event carrying
 * loginType and the time since construction, then the response.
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

public class OneLoginGsmaTask extends ApiTask {
    /**
     * Passed through unchanged to the login event report.
     */
    public int loginType;
    public ErrorInfo ticketInfo = new ErrorInfo();
    public long startTime = System.currentTimeMillis();
    /**
     * Stays null unless the error response had code 1011; on failure it is copied into the
     * response, matching the sms_code_key parameter that GsmaContinueTask.create sends.
     */
    public String smsCodeKey;
    public UserInfo userInfo;

    @Override
    public void dispatchResult(BaseApiResponse bResult) {
        reportResult((GsmaLoginResponse) bResult);
    }

    public void reportResult(GsmaLoginResponse result) {
        AccountEventReporter.reportLoginEvent(this.context, "one_login_with_gsma", System.currentTimeMillis() - this.startTime, this.loginType, result);
        AccountEventReporter.reportResponse(this.context, result);
    }

    @Override
    public BaseApiResponse buildResponse(boolean apiSuccess, HttpResponse info) {
        return buildResult(apiSuccess, info);
    }

    @Override
    public void parseData(JSONObject extra, JSONObject data) throws Exception {
        this.userInfo = ResponseParser.UserInfoParser.parse(extra, data);
    }

    public GsmaLoginResponse buildResult(boolean apiSuccess, HttpResponse info) {
        GsmaLoginResponse result = new GsmaLoginResponse(apiSuccess, 10059);
        if (apiSuccess) {
            result.data = this.userInfo;
        } else {
            result.error = this.ticketInfo.errorCode;
            result.errorMsg = this.ticketInfo.errorMsg;
            // The key is attached to each failure, so a caller can tell a 1011 failure by a
            // non-null smsCodeKey.
            result.smsCodeKey = this.smsCodeKey;
        }
        return result;
    }

    @Override
    public void fillFromJson(JSONObject extra, JSONObject data) {
        // parseError runs first so the 1011 check reads this response's error code; optString
        // gives an empty string if the key is absent.
        ResponseParser.parseError(this.ticketInfo, extra, data);
        // error 1011 carries a key for continuing the login by SMS code
        if (this.ticketInfo.errorCode == 1011) {
            this.smsCodeKey = extra.optString("sms_code_key");
        }
    }

    public OneLoginGsmaTask(Context context, HttpRequest request, int loginType2, AbstractGsmaStatusResult callback) {
        super(context, request, callback);
        this.loginType = loginType2;
    }

    public static OneLoginGsmaTask create(Context context, String code, String state, int loginType2, AbstractGsmaStatusResult callback) {
        HttpRequest req = new HttpRequest.RequestBuilder().addParam("code", code).addParam("state", state).setUrl(ApiConfig.Urls.gsmaOneLoginUrl()).get();
        return new OneLoginGsmaTask(context, req, loginType2, callback);
    }
}
