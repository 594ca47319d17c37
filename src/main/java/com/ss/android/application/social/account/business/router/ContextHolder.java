package com.ss.android.application.social.account.business.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.application.social.account.business.model.callback.AccountCallback;

/**
 * How the rest of the app starts a third-party sign-in of the account module.
 */
public interface ContextHolder {
    boolean isLoginActivity(Context context);

    Intent createLoginIntent(Context c, String platform);

    void doLogin(Context context, String platform, Bundle userInfo);

    void doLoginWithCallback(Context context, String platform, Bundle userInfo, AccountCallback callback);
}
