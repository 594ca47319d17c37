package com.ss.android.application.social.account.business.model.callback;

import org.json.JSONObject;

/**
 * Outcome of a third-party platform authorization (AccountService.authorize): the platform's
 * answer on success, the user backing out, or the platform's error. The start and end of the
 * sign-in are not heard.
 */
public abstract class AccountCallbackAdapter implements AccountCallback {
    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished() {
    }

    public abstract void onSuccess(JSONObject json);

    public abstract void onCancel();

    public abstract void onError(int errorCode, String errorMessage);
}
