package com.ss.android.application.social.account.business.model.callback;

import org.json.JSONObject;

/**
 * Hears one third-party sign-in or authorization through AccountCallbackDispatcher: it starts
 * (the platform gave its token), ends with the answer, the user backing out or an error.
 */
public interface AccountCallback {
    void onStarted();

    void onFinished();

    void onSuccess(JSONObject json);

    void onCancel();

    void onError(int errorCode, String errorMessage);
}
