package com.bytedance.sdk.account.monitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account SDK's monitor: one record per finished account call of a type ("phone"...), its
 * success, error code and message with the call's values, sent as the "account_monitor" event.
 */
public class AccountEventReporter {

    public static void report(String type, boolean success, int errorCode, String errorMessage, JSONObject extra) {
        JSONObject values = new JSONObject();
        try {
            values.put("error_msg", errorMessage);
            if (extra != null) {
                for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, extra.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        com.bytedance.sdk.account.event.AccountEventReporter.report(type, "account_monitor", success, errorCode, values);
    }
}
