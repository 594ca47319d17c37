package com.bytedance.sdk.account.api.response;

/**
 * One answer of the account server to an API call: whether it succeeded, and on failure the error
 * code and message.
 */
public class BaseApiResponse {
    public final boolean success;
    public int error;
    public String errorMsg;

    public BaseApiResponse(boolean success) {
        this.success = success;
    }
}
