package com.bytedance.sdk.account.f.b.a;

import com.bytedance.sdk.account.api.mobile.callback.AccountCallback;

/**
 * The callback of sending a verification code, under the SDK's short name.
 */
public interface SendCodeCallback extends AccountCallback {
}
