/*
 * Response model that passes success and error to ExtendedBaseResponse, exposes the response's
 * userInfo through UserInfoProvider, and carries a public sessionId for callers to fill.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.base.ExtendedBaseResponse;
import com.bytedance.sdk.account.entity.UserInfo;
import com.bytedance.sdk.account.user.provider.UserInfoProvider;

public class ExtendedAccountResponse extends ExtendedBaseResponse implements UserInfoProvider {
    public ExtendedAccountResponse(boolean success, int error) {
        super(success, error);
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String sessionId;
}
