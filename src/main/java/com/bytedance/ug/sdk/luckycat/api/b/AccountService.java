package com.bytedance.ug.sdk.luckycat.api.b;

import android.app.Activity;
import com.bytedance.ug.sdk.luckycat.api.callback.OpenPageCallback;

/**
 * The host's account: who is signed in, and opening account pages.
 */
public interface AccountService {
    void openPage(Activity activity, String url, String openPageType, OpenPageCallback callback);

    boolean isLoggedIn();

    long getUserId();
}
