package com.ss.android.buzz.account;

import com.bytedance.i18n.service.ServiceFactory;

public final class AccountServiceHolder {
    public static final AccountServiceHolder INSTANCE = new AccountServiceHolder();
    /**
     * Looked up once at class initialization and shared by every caller.
     */
    public static final AccountService accountService = ServiceFactory.getService(AccountService.class);
}
