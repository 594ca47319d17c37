/*
 * Runs one page request on the caller's worker thread and hands the raw answer text to an optional
 * callback, without parsing it or checking an err_no. The method picks POST or GET. Every failure,
 * including a missing URL, reaches onFailed with code -1.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.task;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.network.NetworkClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A page's own HTTP request (its safeHttpRequest call): a GET takes the params, a JSON object, into
 * the query; a POST sends them as the body, in the given content type (JSON unless told).
 */
public class HttpRequestTask implements Runnable {

    public interface Callback {
        void onSuccess(String data);

        void onFailed(int httpCode, String message);
    }

    private final String url;
    private final String method;
    private final String params;
    private final String bodyContentType;
    private final Callback callback;

    public HttpRequestTask(String url, String method, String params, String bodyContentType, Callback callback) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.bodyContentType = bodyContentType;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            fail(-1, "url empty");
            return;
        }
        try {
            String answer;
            // Only "post", in any letter case, sends a POST; every other method, null included,
            // sends a GET.
            if ("post".equalsIgnoreCase(method)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", TextUtils.isEmpty(bodyContentType) ? "application/json" : bodyContentType);
                // A null params sends an empty body.
                answer = NetworkClient.getDefault().post(url, params == null ? "" : params, headers);
            } else {
                answer = NetworkClient.getDefault().get(withQuery(url, params));
            }
            if (callback != null) {
                callback.onSuccess(answer);
            }
        } catch (Throwable t) {
            // The code here is always -1, so the callback never gets an HTTP status; the message
            // is the throwable's text.
            fail(-1, t.toString());
        }
    }

    private static String withQuery(String url, String params) throws Exception {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        JSONObject json = new JSONObject(params);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.appendQueryParameter(key, json.optString(key));
        }
        return builder.build().toString();
    }

    private void fail(int code, String message) {
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }
}
