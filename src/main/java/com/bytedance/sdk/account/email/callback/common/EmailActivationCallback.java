package com.bytedance.sdk.account.email.callback.common;

import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.email.model.EmailActivationResult;

/**
 * Told once whether the activation e-mail was sent; on error with the server's error code.
 */
public interface EmailActivationCallback {
    void onSuccess(AccountResponse<EmailActivationResult> response);

    void onError(AccountResponse<EmailActivationResult> response, int errorCode);
}
