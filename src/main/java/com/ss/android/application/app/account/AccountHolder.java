package com.ss.android.application.app.account;

import com.ss.android.buzz.account.AccountServiceHolder;

/**
 * The older pages' name for the signed-in account (AccountServiceHolder).
 */
public class AccountHolder {
    private static final AccountHolder INSTANCE = new AccountHolder();

    public static AccountHolder getInstance() {
        return INSTANCE;
    }

    public long getUserId() {
        return AccountServiceHolder.getUserId();
    }
}
