package com.ss.android.network.utils;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.ttnet_wrapper.apiclient.RequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the API monitor reports of a request: the client that sent it and its status.
 */
public final class NetworkMonitorUtils {
    private NetworkMonitorUtils() {
    }

    /**
     * Puts the sending client's name (the given client's, else the request information's) and its
     * timing JSON into extra; a null request information adds nothing.
     */
    public static void appendRequestInfo(RequestInfo requestInfo, Object netClient, JSONObject extra) {
        if (requestInfo == null || extra == null) {
            return;
        }
        try {
            extra.put("net_client_type", netClient != null ? netClient.getClass().getSimpleName() : requestInfo.d());
            if (requestInfo.v() != null) {
                extra.put("timing", requestInfo.v());
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * An HTTP error's status code; any other failure is 1. The app's OkHttp client puts the remote
     * address before "|" in an I/O error's message: it goes into remoteIp[0] when an array is given.
     */
    public static int getStatusCode(Throwable throwable, String[] remoteIp) {
        if (throwable instanceof CommonHttpException) {
            return ((CommonHttpException) throwable).getResponseCode();
        }
        String message = throwable == null ? null : throwable.getMessage();
        if (remoteIp != null && remoteIp.length > 0 && message != null && message.indexOf('|') > 0) {
            remoteIp[0] = message.substring(0, message.indexOf('|'));
        }
        return 1;
    }
}
