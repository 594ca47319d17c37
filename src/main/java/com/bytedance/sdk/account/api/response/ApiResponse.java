package com.bytedance.sdk.account.api.response;

/**
 * An answer that carries the call's result object on success.
 */
public class ApiResponse<T> extends BaseApiResponse {
    public T resultObj;

    public ApiResponse(boolean success) {
        super(success);
    }
}
