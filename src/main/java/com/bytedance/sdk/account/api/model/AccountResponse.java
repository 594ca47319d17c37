/*
 * Response passing success and error to BaseResponse and adding a public message field.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.base.BaseResponse;

public class AccountResponse extends BaseResponse {

    public String message;

    public AccountResponse(boolean success, int error) {
        super(success, error);
    }
}
