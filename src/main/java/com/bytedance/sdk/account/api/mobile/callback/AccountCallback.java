package com.bytedance.sdk.account.api.mobile.callback;

import com.bytedance.sdk.account.a.a.d;
import com.bytedance.sdk.account.f.a.SendCodeResult;

/**
 * The callback of the account SDK's mobile calls that may ask for an image captcha: d on
 * success, a with the error code on failure, a with the server's new captcha (a Base64 picture)
 * when it wants the characters of the picture first. Called on the main thread.
 */
public interface AccountCallback {
    void d(d<SendCodeResult> response);

    void a(d<SendCodeResult> response, int error);

    void a(d<SendCodeResult> response, String captcha);
}
