package com.bytedance.sdk.account.mobile.result;

/**
 * The result of a bind-mobile call: the number now bound to the account.
 */
public class BindMobileResult {
    public final String mobile;

    public BindMobileResult(String mobile) {
        this.mobile = mobile;
    }
}
