/*
 * Sink that receives each named event with its JSON parameters.
 */
package com.bytedance.globalpayment.payment.common.lib.d;

import org.json.JSONObject;

// SDK 用于上报log的接口
public interface EventLogger {
    void logEvent(String eventName, JSONObject eventParams);
}
