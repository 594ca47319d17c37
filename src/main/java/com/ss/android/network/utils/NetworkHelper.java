package com.ss.android.network.utils;

import android.content.Context;

import com.bytedance.common.utility.CommonHttpException;
import com.ss.android.common.applog.AppLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Helpers for the app's own API requests: the url with the common parameters, and whether a failed
 * request is worth another try.
 */
public class NetworkHelper {
    /**
     * The API url with the app's common query parameters (app, version, device...) added.
     */
    public static String buildUrl(String url) {
        return AppLog.addCommonParams(url, true);
    }

    /**
     * True when trying the request again is pointless: only a timeout, where no answer came back
     * (the client reports it as a CommonHttpException without status naming the timeout), is worth
     * a retry.
     */
    public static boolean shouldStop(Throwable th) {
        if (th instanceof SocketTimeoutException) {
            return false;
        }
        if (th instanceof CommonHttpException) {
            CommonHttpException e = (CommonHttpException) th;
            String reason = e.getMessage();
            return !(e.getResponseCode() == 0 && reason != null && reason.endsWith("TimeoutException"));
        }
        return true;
    }

    /**
     * The failure's code: 12 without a network, 13 a timeout (no answer came back), 14 another
     * network error, 15 an error answer of the server, 18 anything else.
     */
    public static int getErrorCode(Context context, Throwable th) {
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            return 12;
        }
        if (!shouldStop(th)) {
            return 13;
        }
        if (th instanceof CommonHttpException) {
            return 15;
        }
        return th instanceof IOException ? 14 : 18;
    }
}
