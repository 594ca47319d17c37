package com.bytedance.sdk.account.gsma.response;

import com.bytedance.sdk.account.user.UserInfo;

/**
 * The answer to an operator (GSMA Mobile Connect) one-tap sign-in: the user on success; else the
 * error, and with error 1011 a key that lets the sign-in go on by SMS code.
 */
public class GsmaLoginResponse {
    public final boolean success;
    public UserInfo data;
    public int error;
    public String errorMsg;
    public String smsCodeKey;

    public GsmaLoginResponse(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMsg;
    }
}
