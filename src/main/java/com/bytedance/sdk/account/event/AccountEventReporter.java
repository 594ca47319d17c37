package com.bytedance.sdk.account.event;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent;

import org.json.JSONObject;

/**
 * Reports a step of the account pages (entering a page, showing a dialog) as an event of that
 * name with the platform, the result and the error code, plus any extra values.
 */
public class AccountEventReporter {

    public static void report(String platform, String event, boolean success, int errorCode, JSONObject extra) {
        NamedAsyncEvent asyncEvent = new NamedAsyncEvent(event);
        asyncEvent.putJsonObjects(params(platform, success, errorCode));
        if (extra != null) {
            asyncEvent.putJsonObjects(extra);
        }
        EventDispatcher.sendEvent(asyncEvent);
    }

    public static void reportEvent(String platform, String event, boolean success, int errorCode, JSONObject extra) {
        report(platform, event, success, errorCode, extra);
    }

    private static JSONObject params(String platform, boolean success, int errorCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            params.put("status", success ? "success" : "fail");
            params.put("error_code", errorCode);
        } catch (Exception ignored) {
        }
        return params;
    }
}
