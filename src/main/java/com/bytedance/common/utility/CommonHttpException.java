package com.bytedance.common.utility;

/**
 * A request that failed: the HTTP status code (0 when no response came back) and the reason.
 */
public class CommonHttpException extends Exception {
    private final int responseCode;

    public CommonHttpException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
