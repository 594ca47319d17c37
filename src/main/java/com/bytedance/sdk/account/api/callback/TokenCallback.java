/*
 * Callback type whose answers are always TokenResponse objects.
 */
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.BaseCallback;
import com.bytedance.sdk.account.api.model.TokenResponse;

public abstract class TokenCallback extends BaseCallback<TokenResponse> {
}
