package com.ss.android.application.app.account;

import com.ss.android.buzz.account.AccountServiceHolder;

/**
 * The older pages' name for the signed-in account (AccountServiceHolder).
 */
public class AccountHolder {
    public static final AccountHolder INSTANCE = new AccountHolder();

    public static AccountHolder getInstance() {
        return INSTANCE;
    }

    public long getUserId() {
        return AccountServiceHolder.getUserId();
    }

    /**
     * The signed-in account: its id and the session token the API server handed out (null when
     * there is none).
     */
    public com.ss.android.buzz.switchaccount.AccountInfo getAccountInfo() {
        String token = com.ss.android.token.TokenManager.getRequestHeaders(
                com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants.I16TB_BASE_URL).get("X-Token");
        return new com.ss.android.buzz.switchaccount.AccountInfo(getUserId(), null, null, token, null, null);
    }
}
