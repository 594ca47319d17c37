/*
 * One entry decoded from the page's message queue: type, optional callback id, function name,
 * parameters and SDK version.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import org.json.JSONObject;

public class JsMessage {
    public String msgType;
    public String callbackId;
    public String funcName;
    public JSONObject params;
    public int jsSdkVersion;
}
