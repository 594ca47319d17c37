package com.ss.android.application.social.account.business.model.callback;

/**
 * Outcome of an account action (login, logout, bind, unbind). Each implementer overrides the
 * callbacks of the actions it starts; the others are ignored.
 */
public interface AccountActionListener {
    default void onSuccess() {
    }

    default void onError(int errorCode, String errorMessage) {
    }

    default void onFailure(int errorCode, String errorMessage) {
    }

    default void onLoginSuccess() {
    }

    default void onLoginError(int errorCode, String errorMessage) {
    }

    default void onLogout() {
    }

    default void onAccountError(int errorCode, String errorMessage) {
    }
}
