/*
 * Sends analytics events through LuckyCatManager.sendJsEvent for WebView failures, request errors,
 * invite codes and the big red packet. Each method builds one JSON payload and sends it once,
 * except the big red packet show, which may go out under a second name. The methods that carry a
 * URL share one rule: an http URL is reduced to host and path, and its URL field holds the literal
 * "http_url". Any other non-empty URL is sent whole. In the error methods a failure while building
 * the payload is swallowed, so the event is still sent with whatever fields were set.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {


    /**
     * 大红包浮层弹框时上报
     */
    public static void reportBigRedPacketShown(boolean shown) {
        JSONObject object = new JSONObject();
        try {
            // had_show carries 1 when the overlay was shown and 0 otherwise.
            object.put("had_show", shown ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_host_show_big_red_packet", object);
    }

    public static void reportInviteCodeSubmit(boolean success, int errorCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("recognize_type", "cutting");
            object.put("enter_from", "auto");
            // is_succ is "succ" on success; on failure it is the error code as text, e.g. 1003
            // becomes "1003".
            object.put("is_succ", success ? "succ" : String.valueOf(errorCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("invite_code_submit", object);
    }

    public static void reportRecognizeInviteCode() {
        JSONObject object = new JSONObject();
        try {
            object.put("recognize_type", "cutting");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("recognize_invite_code", object);
    }

    public static void reportOtherDialogShow(String key) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_uckycat_other_dialog_show", object);
    }


    /**
     * 大红包展示
     */
    public static void reportBigRedPacketShow(String eventFrom) {
        JSONObject object = new JSONObject();
        try {
            object.put("from", eventFrom);
            object.put("red_packet_position", eventFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_big_red_packet_show", object);
        // The same payload is sent first under the SDK-prefixed name and, only when the manager
        // flag is on, again under the plain name.
        if (LuckyCatManager.getInstance().isSendEventBigRedPacketData()) {
            LuckyCatManager.getInstance().sendJsEvent("big_red_packet_show", object);
        }
    }

    /**
     * 捕获 WebView ssl 错误
     */
    public static void reportSslError(SslError error) {
        JSONObject object = new JSONObject();
        // These defaults stay when error is null, so the payload then has primary_error -1 and no
        // URL fields.
        int primaryError = -1;
        String errorUrl = "";
        try {
            if (error != null) {
                primaryError = error.getPrimaryError();
                errorUrl = error.getUrl();
            }
            object.put("primary_error", primaryError);
            if (!TextUtils.isEmpty(errorUrl)) {
                if (UrlUtils.isHttpUrl(errorUrl)) {
                    // Only host and path are copied, so the query string and fragment of the page
                    // URL are not sent.
                    URL url = new URL(errorUrl);
                    object.put("host", url.getHost());
                    object.put("path", url.getPath());
                    object.put("url", "http_url");
                } else {
                    object.put("url", errorUrl);
                }
            }
        } catch (Throwable ignore) {
        }
        // The debug log keeps the full URL even when the payload holds only host and path.
        LuckyCatLogger.debug("ug_sdk_luckycat_webview_error_ssl", "primary_error: " + primaryError + " url: " + errorUrl);
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_webview_error_ssl", object);
    }

    /**
     * 上报初始化错误调用事件
     */
    public static void reportInitError(String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_init_error_call_event", object);
    }

    /**
     * 捕获 WebView http 错误
     */
    public static void reportHttpError(WebResourceRequest request, WebResourceResponse response) {
        JSONObject object = new JSONObject();
        String requestUrl = "";
        int statusCode = -1;
        try {
            // WebResourceRequest and WebResourceResponse exist from API 21. On older devices the
            // event is sent with an empty payload, and the log shows url "" and status_code -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request != null && request.getUrl() != null) {
                    String errorUrl = request.getUrl().toString();
                    requestUrl = errorUrl;
                    if (!TextUtils.isEmpty(errorUrl)) {
                        if (UrlUtils.isHttpUrl(errorUrl)) {
                            URL url = new URL(errorUrl);
                            object.put("host", url.getHost());
                            object.put("path", url.getPath());
                            object.put("url", "http_url");
                        } else {
                            object.put("url", errorUrl);
                        }
                    }
                }
                // Without a response, status_code is left out of the payload while the log still
                // shows -1.
                if (response != null) {
                    statusCode = response.getStatusCode();
                    object.put("status_code", statusCode);
                }
            }
        } catch (Throwable ignore) {
        }
        LuckyCatLogger.debug("ug_sdk_luckycat_webview_error_http", "url: " + requestUrl + " status_code: " + statusCode);
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_webview_error_http", object);
    }

    /**
     * 上报网络请求错误
     */
    public static void reportRequestError(String eventName, String requestUrl) {
        JSONObject object = new JSONObject();
        try {
            // An empty or null URL leaves the payload empty. A malformed http URL throws from new
            // URL and is swallowed, also leaving the payload without URL fields.
            if (!TextUtils.isEmpty(requestUrl)) {
                if (UrlUtils.isHttpUrl(requestUrl)) {
                    URL url = new URL(requestUrl);
                    object.put("host", url.getHost());
                    object.put("path", url.getPath());
                    object.put("request_url", "http_url");
                } else {
                    object.put("request_url", requestUrl);
                }
            }
        } catch (Throwable ignore) {
        }
        // eventName serves as both the log tag and the event name, so the caller chooses which
        // event this becomes.
        LuckyCatLogger.debug(eventName, "request_url: " + requestUrl);
        LuckyCatManager.getInstance().sendJsEvent(eventName, object);
    }

    /**
     * 大红包展示异常
     */
    public static void reportBigRedPacketShowError(String eventFrom, String error) {
        JSONObject object = new JSONObject();
        try {
            object.put("from", eventFrom);
            object.put("error", error);
            // red_packet_position repeats from, as in reportBigRedPacketShow.
            object.put("red_packet_position", eventFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_big_red_packet_show_error", object);
    }

    /**
     * 捕获 WebView 页面错误
     */
    public static void reportWebViewError(int errorCode, String description, String failingUrl) {
        JSONObject object = new JSONObject();
        try {
            // error_code and description are put before the URL, so they stay in the payload even
            // if parsing the failing URL throws.
            object.put("error_code", errorCode);
            object.put("description", description);
            if (!TextUtils.isEmpty(failingUrl)) {
                if (UrlUtils.isHttpUrl(failingUrl)) {
                    URL url = new URL(failingUrl);
                    object.put("host", url.getHost());
                    object.put("path", url.getPath());
                    object.put("failing_url", "http_url");
                } else {
                    object.put("failing_url", failingUrl);
                }
            }
        } catch (Throwable ignore) {
        }
        LuckyCatLogger.debug("ug_sdk_luckycat_webview_error", "error_code: " + errorCode + " description: " + description
                + " failing_url: " + failingUrl);
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_webview_error", object);
    }

    /**
     * 大红包请求回调失败
     */
    public static void reportBigRedPacketRequestFail(int errorCode, String error, String eventFrom) {
        JSONObject object = new JSONObject();
        try {
            // is_login is read from the manager at report time, as 1 or 0.
            object.put("is_login", LuckyCatManager.getInstance().isLoggedIn() ? 1 : 0);
            object.put("is_succ", "fail");
            object.put("error_code", errorCode);
            object.put("error_msg", error);
            object.put("from", eventFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_big_red_packet_request", object);
    }

    /**
     * 大红包请求回调成功
     */
    public static void reportBigRedPacketRequestSuccess(String eventName, boolean isShow, String eventFrom) {
        JSONObject object = new JSONObject();
        try {
            object.put("is_login", LuckyCatManager.getInstance().isLoggedIn() ? 1 : 0);
            // Failure and success share the event name ug_sdk_luckycat_big_red_packet_request and
            // differ by is_succ. Success adds is_show, while failure adds error_code and
            // error_msg.
            object.put("is_succ", "succ");
            object.put("is_show", isShow ? 1 : 0);
            object.put("from", eventFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatManager.getInstance().sendJsEvent("ug_sdk_luckycat_big_red_packet_request", object);
    }
}
