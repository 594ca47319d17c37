package com.ss.android.application.social.account.business.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.application.social.account.business.model.AccountCallbackDispatcher;
import com.ss.android.application.social.account.business.model.callback.AccountCallback;
import com.ss.android.application.social.account.business.view.SSOActivity;
import com.ss.android.application.social.account.business.view.WebOAuthActivity;
import com.ss.android.utils.ErrorReporter;

import java.util.HashSet;
import java.util.Set;

/**
 * Router layer machine from account module to outside world
 */
public class LoginRouter implements ContextHolder {
    /**
     * Application context, never the caller's context, so the router does not keep an Activity
     * alive. Stays null when the constructor is given null.
     */
    public Context appContext;

    public LoginRouter(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * @return true if the context is one of the login related activities.
     */
    @Override
    public boolean isLoginActivity(Context context) {
        // True only for SSOActivity, WebOAuthActivity or their subclasses. Any other context,
        // including null, gives false.
        if (context instanceof SSOActivity) {
            return true;
        }
        if (context instanceof WebOAuthActivity) {
            return true;
        }
        return false;
    }

    /**
     * Create an intent that initiates Login.
     *
     * @param c the context under which the intent is created
     * @param platform name of the platform you want to login with
     */
    @Override
    public Intent createLoginIntent(Context c, String platform) {
        Intent intent = new Intent(c, SSOActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity. setFlags replaces any flags already on the intent.
        if (!(c instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("platform", platform);
        return intent;
    }


    /**
     * Initiate login action to the specified platform with specified context ant user info.
     *
     * @param context who is requesting the login
     * @param platform name of the platform you want to login with
     * @param userInfo platform specified user info
     */
    @Override
    public void doLogin(Context context, String platform, Bundle userInfo) {
        //report platforms that are not expected to reach this point
        Set<String> supportedPlatform = new HashSet<>(4);
        supportedPlatform.add("facebook");
        supportedPlatform.add("google");
        supportedPlatform.add("twitter");
        supportedPlatform.add("tiktok");

        // An unexpected platform, including null, is only reported. The login still goes ahead
        // below.
        if (!supportedPlatform.contains(platform)) {
            ErrorReporter.report(new IllegalArgumentException(platform
                    + " is not supposed to reach AccountRouter.doLogin()"));
        }
        Intent loginIntent = createLoginIntent(context, platform);
        // The extras are added after "platform", so a "platform" key inside userInfo overrides the
        // platform argument.
        if (userInfo != null) {
            loginIntent.putExtras(userInfo);
        }
        context.startActivity(loginIntent);
    }

    /**
     * Initiate login action to the specified platform with specified context ant user info, the callback will be added in model layer.
     *
     * @param context who is requesting the login
     * @param platform name of the platform you want to login with
     * @param userInfo platform specified user info
     */
    @Override
    public void doLoginWithCallback(Context context, String platform, Bundle userInfo, AccountCallback callback) {
        // The callback is registered before the activity starts, so the dispatcher already holds
        // it when the login result comes back.
        AccountCallbackDispatcher.Companion.getInstance().addCallback(callback);
        doLogin(context, platform, userInfo);
    }
}
