package com.bytedance.i18n.business.framework.push.account.api;

import android.accounts.Account;

/**
 * What the push side asks of the app: the device's sync account, leaving the push service, the
 * interval between notifications, the server's settings, and whether a token is this install's.
 */
public interface PushAccountService {
    Account getAccount();

    void unregisterPush();

    void setNotifyInterval(long interval);

    void applySetting(Object setting);

    boolean isValidToken(String cookie);
}
