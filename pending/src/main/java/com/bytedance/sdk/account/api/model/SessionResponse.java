/*
 * Response model that always starts unsuccessful with error 0 and holds a public userInfo that
 * getUserInfo returns; only subclasses or same-package code can construct it.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.base.BaseResponse;
import com.bytedance.sdk.account.entity.UserInfo;
import com.bytedance.sdk.account.user.provider.UserInfoProvider;

public class SessionResponse extends BaseResponse implements UserInfoProvider {

    public UserInfo userInfo;

    protected SessionResponse() {
        super(false, 0);
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
