package com.jalnelin.push;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.push.PushServiceStandIn;

/**
 * The push service's token of this install, as the app sends it to the push server (FcmPushUtil).
 */
public class PushTokenHelper {
    /**
     * True only for a non-empty token that is the one the push service gave this install.
     */
    public static boolean isValidToken(String token) {
        Context context = BaseApplication.getAppContext();
        return !TextUtils.isEmpty(token) && token.equals(PushServiceStandIn.getToken(context));
    }
}
