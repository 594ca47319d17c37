/*
 * Starts listening to SpipeData's auth results at construction and reports the stored platform
 * only while SpipeData says a user is logged in.
 */
package com.ss.android.application.app.spipe;

import android.text.TextUtils;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.SpipeData;

/**
 * Remembers the platform of the last successful sign-in that SpipeData reports; a signed-out user
 * has none.
 */
@ServiceBinding(value = AccountPlatformService.class)
public class AccountPlatformServiceImpl implements AccountPlatformService {
    private volatile String platform;

    public AccountPlatformServiceImpl() {
        SpipeData.instance().addAuthResultListener((result, messageId, loginInfo) -> {
            // Failed results and empty platforms leave the earlier value in place.
            if (result && loginInfo != null && !TextUtils.isEmpty(loginInfo.platform)) {
                platform = loginInfo.platform;
            }
        });
    }

    @Override
    public Platform getCurrentPlatform() {
        // Read once into a local so the null check and the returned Platform use the same value.
        String name = platform;
        if (name == null || !SpipeData.instance().isLogin()) {
            return null;
        }
        return new Platform(name);
    }
}
