package com.bytedance.sdk.account.email.model;

/**
 * The result of sending an account's activation e-mail: the address it went to.
 */
public class EmailActivationResult {
    public final String email;

    public EmailActivationResult(String email) {
        this.email = email;
    }
}
