package com.ss.android.application.app.spipe;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.application.social.account.business.view.AuthResultListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account listener hub. Registered AccountActionListeners hear each login (onLoginSuccess,
 * onLoginError) and each logout (onLogout, then onSuccess), on the thread that caused it. Logins
 * are read from SpipeData's auth results; a logout clears the SpipeData session.
 */
@ServiceBinding(value = LoginActionListener.class)
public class LoginActionListenerImpl implements LoginActionListener, AuthResultListener {
    private final CopyOnWriteArrayList<AccountActionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Waiting for the next login, given to runAfterLogin while nobody was logged in.
     */
    private final CopyOnWriteArrayList<AccountActionListener> afterLogin = new CopyOnWriteArrayList<>();
    private long loggedInUserId;

    public LoginActionListenerImpl() {
        SpipeData spipeData = SpipeData.instance();
        loggedInUserId = spipeData.isLogin() ? spipeData.getUserId() : 0;
        spipeData.addAuthResultListener(this);
    }

    @Override
    public void onLoginSuccess(AccountActionListener accountManager) {
        addAccountListener(accountManager);
    }

    @Override
    public void onUserUpdated(AccountActionListener accountManager) {
        removeAccountListener(accountManager);
    }

    @Override
    public void onLoginCancelled() {
        logout();
    }

    @Override
    public void onLogout() {
        logout();
    }

    /**
     * A logged-in user's session gets the listener at once; otherwise it joins after the next
     * login, so it hears that session's logout.
     */
    @Override
    public void runAfterLogin(AccountActionListener listener) {
        if (listener == null) {
            return;
        }
        if (SpipeData.instance().isLogin()) {
            addAccountListener(listener);
        } else {
            afterLogin.addIfAbsent(listener);
        }
    }

    @Override
    public void addAccountListener(AccountActionListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeAccountListener(AccountActionListener listener) {
        listeners.remove(listener);
        afterLogin.remove(listener);
    }

    /**
     * Ends the session here: the stored user is cleared (SpipeData tells its AuthResultListeners),
     * then the listeners hear onLogout and onSuccess.
     */
    @Override
    public void logout() {
        loggedInUserId = 0;
        SpipeData.instance().logout();
        for (AccountActionListener listener : listeners) {
            listener.onLogout();
            listener.onSuccess();
        }
    }

    /**
     * A login is a change to a logged-in user (a profile update of the same user is none); a failed
     * attempt with a message is a login error.
     */
    @Override
    public void onAuthResult(boolean result, int messageId, LoginInfo loginInfo) {
        SpipeData spipeData = SpipeData.instance();
        if (!spipeData.isLogin()) {
            loggedInUserId = 0;
        }
        if (result && spipeData.isLogin()) {
            long userId = spipeData.getUserId();
            if (userId == loggedInUserId) {
                return;
            }
            loggedInUserId = userId;
            for (AccountActionListener listener : afterLogin) {
                afterLogin.remove(listener);
                addAccountListener(listener);
            }
            for (AccountActionListener listener : listeners) {
                listener.onLoginSuccess();
            }
        } else if (!result && messageId != 0) {
            for (AccountActionListener listener : listeners) {
                listener.onLoginError(messageId, loginInfo == null ? null : loginInfo.errorMessage);
            }
        }
    }
}
