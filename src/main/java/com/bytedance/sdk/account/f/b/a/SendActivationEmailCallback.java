package com.bytedance.sdk.account.f.b.a;

/**
 * The callback of sending the activation e-mail: d on success, a with the error code on failure.
 * Called on the main thread.
 */
public abstract class SendActivationEmailCallback {
    public abstract void d(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.SendActivationEmailResult> response);

    public abstract void a(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.SendActivationEmailResult> response, int error);
}
