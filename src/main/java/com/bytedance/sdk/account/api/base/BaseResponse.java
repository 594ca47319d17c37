package com.bytedance.sdk.account.api.base;

/**
 * One answer of the account SDK: whether the call succeeded, and on failure its error code.
 */
public class BaseResponse {
    public final boolean success;
    public final int error;

    public BaseResponse(boolean success, int error) {
        this.success = success;
        this.error = error;
    }
}
