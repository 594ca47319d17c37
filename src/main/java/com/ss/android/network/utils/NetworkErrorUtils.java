package com.ss.android.network.utils;

import android.content.Context;

/**
 * A failed request as a page is told it: its type is NetworkHelper's error code, and each type has
 * a name.
 */
public final class NetworkErrorUtils {
    public static int getErrorType(Context context, Throwable th) {
        return NetworkHelper.getErrorCode(context, th);
    }

    public static String getErrorCode(int errorType) {
        switch (errorType) {
            case 12:
                return "no_network";
            case 13:
                return "timeout";
            case 14:
                return "network_error";
            case 15:
                return "server_error";
            default:
                return "unknown_error";
        }
    }
}
