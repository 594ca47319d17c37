package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.BaseCallback;
import com.bytedance.sdk.account.api.model.AccountActionResponse;

/**
 * Callback specialised to AccountActionResponse through BaseCallback's type parameter.
 */
public abstract class AccountCallback extends BaseCallback<AccountActionResponse> {
}
