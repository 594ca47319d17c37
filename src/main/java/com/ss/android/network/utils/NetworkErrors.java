/*
 * Maps a failure to an error code and a code to the string resource shown for it; toErrorCode
 * itself never yields 12.
 */
package com.ss.android.network.utils;

import java.io.IOException;

import id.co.quavinia.R;

/**
 * A failed request's error code and the message shown for it.
 */
public class NetworkErrors {
    public static final int ERROR_NO_NETWORK = 12;
    public static final int ERROR_CONNECT = 13;
    public static final int ERROR_SERVER = 18;

    /**
     * Every IOException, timeouts included, becomes 13; any other throwable, and null, becomes 18.
     */
    public static int toErrorCode(Throwable e) {
        return e instanceof IOException ? ERROR_CONNECT : ERROR_SERVER;
    }

    /**
     * Codes other than 12 and 13, such as 18 or NetworkHelper's 14 and 15, all get the default
     * message.
     */
    public static int getErrorMessageRes(int errorCode) {
        switch (errorCode) {
            case ERROR_NO_NETWORK:
                return R.string.network_unavailable;
            case ERROR_CONNECT:
                return R.string.a9k;
            default:
                return R.string.ah8;
        }
    }
}
