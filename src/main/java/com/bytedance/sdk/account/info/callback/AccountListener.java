package com.bytedance.sdk.account.info.callback;

import com.bytedance.sdk.account.info.model.AccountInfo;

/**
 * Told the account last signed in on this device: when it is added (the stored one, if any) and at
 * each later sign-in.
 */
public interface AccountListener {
    void onLoginSuccess(AccountInfo accountInfo);

    void onLoginError(int errorCode, String errorMessage);
}
