package com.bytedance.sdk.account.api.response;

/**
 * An answer of the account SDK's e-mail calls, carrying the call's result object on success.
 */
public class AccountResponse<T> extends ApiResponse<T> {
    public AccountResponse(boolean success) {
        super(success);
    }
}
