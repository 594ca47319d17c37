/*
 * Callback type whose answers are always UserResponse objects.
 */
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.BaseCallback;
import com.bytedance.sdk.account.api.model.UserResponse;

public abstract class UserInfoCallback extends BaseCallback<UserResponse> {
}
