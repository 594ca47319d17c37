package com.bytedance.sdk.account.mobile.callback;

import com.bytedance.sdk.account.api.response.ApiResponse;
import com.bytedance.sdk.account.api.response.BaseApiResponse;
import com.bytedance.sdk.account.mobile.result.ChangeMobileResult;

/**
 * Told the end of a change-mobile call: onResponse with a successful answer; else onError
 * with the error code, after onErrorMessage when the server gave a message.
 */
public interface ChangeMobileCallback {
    void onResponse(BaseApiResponse response);

    void onSuccess(ApiResponse<ChangeMobileResult> response);

    void onError(ApiResponse<ChangeMobileResult> response, int errorCode);

    void onErrorMessage(ApiResponse<ChangeMobileResult> response, String message);
}
