package com.bytedance.sdk.account.f.a;

/**
 * The result of sending a verification code under the SDK's short name: the seconds to wait
 * before another code may be asked for.
 */
public class SendCodeResult {
    public final int retryTime;

    public SendCodeResult(int retryTime) {
        this.retryTime = retryTime;
    }
}
