package com.bytedance.sdk.account.a.a;

import com.bytedance.sdk.account.api.response.AccountResponse;

/**
 * The account SDK's answer under its short name: f is the server's error message, as the pages
 * show it.
 */
public class d<T> extends AccountResponse<T> {
    public String f;

    public d(boolean success, int error, String message, T result) {
        super(success);
        this.error = error;
        this.errorMsg = message;
        this.f = message;
        this.resultObj = result;
    }
}
