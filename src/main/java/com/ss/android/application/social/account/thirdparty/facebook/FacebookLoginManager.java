package com.ss.android.application.social.account.thirdparty.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ss.i18n.android.facebook.config.AppIdProvider;
import com.ss.i18n.android.facebook.config.FacebookConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook sign-in: the SDK is set up with the app's Facebook app id on first use; a sign-in
 * asks for the public profile and e-mail (and publishing, when asked), and its answer goes to the
 * given callback, also through onActivityResult when Facebook's page returns one.
 */
public class FacebookLoginManager {
    private static FacebookLoginManager instance;

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FacebookLoginManager() {
    }

    public static synchronized FacebookLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookLoginManager();
        }
        if (!FacebookSdk.isInitialized() && !getAppId().isEmpty()) {
            FacebookSdk.setApplicationId(getAppId());
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The app's Facebook app id, "" when the app has none (then Facebook can't sign in).
     */
    public static String getAppId() {
        AppIdProvider provider = FacebookConfig.getAppIdProvider();
        String appId = provider == null ? null : provider.getFacebookAppId();
        return appId == null ? "" : appId;
    }

    public void login(Activity activity, FacebookCallback<LoginResult> callback, boolean publishActions) {
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");
        if (publishActions) {
            permissions.add("publish_actions");
        }
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        LoginManager.getInstance().logIn(activity, permissions);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
