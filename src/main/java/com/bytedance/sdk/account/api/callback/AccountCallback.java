package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.BaseCallback;

/**
 * Callback for an account SDK call's answer, whose type is BaseCallback's type parameter.
 */
public abstract class AccountCallback<T> extends BaseCallback<T> {
}
