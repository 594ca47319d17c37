package com.bytedance.sdk.account.mobile.callback;

import com.bytedance.sdk.account.api.response.ApiResponse;
import com.bytedance.sdk.account.api.response.BaseApiResponse;
import com.bytedance.sdk.account.mobile.result.BindMobileResult;

/**
 * Told the end of a bind-mobile call: onResponse with a successful answer; else onError
 * with the error code, after onErrorMessage when the server gave a message.
 */
public interface BindMobileCallback {
    void onResponse(BaseApiResponse response);

    void onSuccess(ApiResponse<BindMobileResult> response);

    void onError(ApiResponse<BindMobileResult> response, int errorCode);

    void onErrorMessage(ApiResponse<BindMobileResult> response, String message);
}
