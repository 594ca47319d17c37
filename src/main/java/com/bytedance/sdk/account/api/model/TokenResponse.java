package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.base.BaseResponse;

/**
 * The account SDK's answer to a token request, as TokenCallback hears it.
 */
public class TokenResponse extends BaseResponse {
    public TokenResponse(boolean success, int error) {
        super(success, error);
    }
}
