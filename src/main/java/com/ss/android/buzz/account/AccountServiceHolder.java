package com.ss.android.buzz.account;

import androidx.fragment.app.FragmentActivity;
import com.bytedance.i18n.service.ServiceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Deferred;

public final class AccountServiceHolder {
    public static final AccountServiceHolder INSTANCE = new AccountServiceHolder();
    /**
     * Looked up once at class initialization and shared by every caller.
     */
    public static final AccountService accountService = ServiceFactory.getService(AccountService.class);

    /**
     * The same account service, by the name the card models ask it by.
     */
    public static final AccountService AccountHelper = accountService;

    public static boolean isLogin() {
        return accountService.isLoggedIn();
    }

    /**
     * The signed-in user's id (0 while nobody is signed in).
     */
    public static long getUserId() {
        return accountService.getUserId();
    }

    /**
     * Whether userId is the signed-in user.
     */
    public static boolean isSelf(long userId) {
        return accountService.isCurrentUser(userId);
    }

    /**
     * Runs callback once the user is signed in, through the account service's sign-in from source.
     */
    public static void requireLogin(FragmentActivity activity, String source, Function0<Unit> callback) {
        accountService.loginWithCallback(activity, source, callback);
    }

    /**
     * Completes with whether the user is signed in, asking to sign in (from source, in the given
     * layout style) when nobody is.
     */
    public static Deferred<Boolean> login(FragmentActivity activity, String source, String layoutStyle) {
        return accountService.doAfterLoginAsync(activity, source, layoutStyle);
    }
}
