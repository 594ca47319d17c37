package com.bytedance.sdk.account.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.info.callback.AccountListener;
import com.bytedance.sdk.account.info.model.AccountInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the account last signed in on this device (in the SDK's preferences, so that it outlives
 * sign-out and restarts) and tells its listeners about it.
 */
public final class AccountService {
    /** No account has signed in on this device yet. */
    public static final int ERROR_NO_ACCOUNT = -1;

    private static final String PREFS = "account_sdk_last_account";
    private static final List<AccountListener> listeners = new CopyOnWriteArrayList<>();
    private static SharedPreferences prefs;

    private AccountService() {
    }

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /**
     * Adds the listener and tells it the stored account at once (onLoginError when there is none).
     */
    public static void addAccountListener(AccountListener listener) {
        listeners.add(listener);
        AccountInfo stored = getLastAccount();
        if (stored != null) {
            listener.onLoginSuccess(stored);
        } else {
            listener.onLoginError(ERROR_NO_ACCOUNT, "no account signed in on this device");
        }
    }

    public static void removeAccountListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the account that has just signed in and tells the listeners.
     */
    public static void saveAccount(AccountInfo info) {
        if (prefs != null) {
            prefs.edit()
                .putInt("login_type", info.getLoginType())
                .putString("user_name", info.getUserName())
                .putString("avatar_url", info.getAvatarUrl())
                .putString("platform_name", info.getPlatformName())
                .putString("platform_avatar_url", info.getPlatformAvatarUrl())
                .apply();
        }
        for (AccountListener listener : listeners) {
            listener.onLoginSuccess(info);
        }
    }

    public static AccountInfo getLastAccount() {
        if (prefs == null || prefs.getInt("login_type", 0) == 0) {
            return null;
        }
        return new AccountInfo(prefs.getInt("login_type", 0), prefs.getString("user_name", ""),
            prefs.getString("avatar_url", ""), prefs.getString("platform_name", ""),
            prefs.getString("platform_avatar_url", ""));
    }
}
