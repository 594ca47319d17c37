package com.bytedance.sdk.account.f.a;

import com.bytedance.sdk.account.email.model.EmailActivationResult;

/**
 * The activation e-mail's result under the SDK's short name.
 */
public class SendActivationEmailResult extends EmailActivationResult {
    public SendActivationEmailResult(String email) {
        super(email);
    }
}
