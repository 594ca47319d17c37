package com.jalnelin.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.ss.android.application.app.core.BaseApplication;

/**
 * The device account of the app's sync adapter (id.co.quavinia.sync.AuthenticatorService, type
 * from res/xml/authenticator.xml).
 */
public class AccountHelper {
    public static final String ACCOUNT_TYPE = "id.co.quavinia.sync";

    /**
     * The first account of the sync type on the device; null when there is none.
     */
    public static Account getAccount() {
        Context context = BaseApplication.getAppContext();
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
