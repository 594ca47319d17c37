package com.bytedance.sdk.account.f.b.a;

import com.bytedance.sdk.account.user.UserInfo;

/**
 * The callback of an e-mail sign-in or sign-up: d with the signed-in account on success, a with
 * the error code on failure. Called on the main thread.
 */
public abstract class EmailLoginCallback {
    public abstract void d(com.bytedance.sdk.account.a.a.d<UserInfo> response);

    public abstract void a(com.bytedance.sdk.account.a.a.d<UserInfo> response, int error);
}
