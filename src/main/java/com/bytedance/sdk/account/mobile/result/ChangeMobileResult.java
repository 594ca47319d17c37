package com.bytedance.sdk.account.mobile.result;

/**
 * The result of a change-mobile call: the number now bound to the account.
 */
public class ChangeMobileResult {
    public final String mobile;

    public ChangeMobileResult(String mobile) {
        this.mobile = mobile;
    }
}
