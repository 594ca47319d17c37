/*
 * One host call, taking the activity to start from and a LoginCallback.
 */
package com.bytedance.ug.sdk.luckycat.api.b;

import android.app.Activity;
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback;

/**
 * Starts the host's login.
 */
public interface LoginHandler {
    void startLogin(Activity activity, LoginCallback callback);
}
