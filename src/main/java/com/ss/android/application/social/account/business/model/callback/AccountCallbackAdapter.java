package com.ss.android.application.social.account.business.model.callback;

import org.json.JSONObject;

/**
 * Outcome of a third-party platform authorization (AccountService.authorize): the platform's
 * answer on success, the user backing out, or the platform's error.
 */
public abstract class AccountCallbackAdapter {
    public abstract void onSuccess(JSONObject json);

    public abstract void onCancel();

    public abstract void onError(int errorCode, String errorMessage);
}
