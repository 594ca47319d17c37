package com.bytedance.sdk.account.api.response;

/**
 * The answer to a call about the account's phone number (a code check).
 */
public class MobileApiResponse extends BaseApiResponse {
    public MobileApiResponse(boolean success) {
        super(success);
    }
}
