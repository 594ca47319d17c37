package com.bytedance.sdk.account.mobile.query.callback;

import com.bytedance.sdk.account.api.response.BaseApiResponse;
import com.bytedance.sdk.account.api.response.MobileApiResponse;

/**
 * Told the end of a code check: onResponse with the successful answer, else onError with the
 * error code.
 */
public interface VerifyCodeCallback {
    void onResponse(BaseApiResponse response);

    void onError(MobileApiResponse response, int errorCode);
}
