/*
 * Declares login lifecycle callbacks for success, user update, cancellation and logout. It also
 * covers queuing work after login, registering and removing AccountActionListener instances, and
 * starting a logout.
 */
package com.ss.android.application.app.spipe;

import com.ss.android.application.social.account.business.model.callback.AccountActionListener;

public interface LoginActionListener {
    void onLoginSuccess(AccountActionListener accountManager);

    void onUserUpdated(AccountActionListener accountManager);

    void onLoginCancelled();

    void onLogout();

    /**
     * Takes an AccountActionListener to run after login, separate from the add and remove
     * registration pair.
     */
    void runAfterLogin(AccountActionListener listener);

    void addAccountListener(AccountActionListener listener);

    void removeAccountListener(AccountActionListener listener);

    void logout();
}
