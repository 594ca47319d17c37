/*
 * Declares the app-level account operations: adding and removing session listeners, routing
 * activity results, checking which platforms are supported and logged in, gating an action behind
 * login, and exposing the current login record, login type and platforms. It also covers reporting
 * login events and showing a user profile.
 */
package com.ss.android.application.social.account.business.model;

import android.content.Context;
import android.content.Intent;

import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.application.social.account.business.model.callback.LoginRecord;
import com.ss.android.application.social.account.business.view.AuthResultListener;
import com.ss.android.buzz.login.LoginUserInfo;
import com.ss.android.coremodel.CorePlatformModel;
import com.ss.android.framework.statistic.EventParamHelper;

public interface AccountService {
    void addSessionListener(AuthResultListener authResultListener);

    boolean handleActivityResult(int requestCode, Intent data);

    /**
     * Variant of handleActivityResult that also receives a Context.
     */
    boolean handleActivityResultWithContext(Context context, int requestCode, Intent data);

    boolean isPlatformSupported(String platform);

    void setLoginCallback(LoginUserInfo loginUserInfo);

    void updateAccountStatus(Context context, String newAccountStatus, Boolean enableFakeAccount);

    void onAuthResult(boolean success, int errorID, LoginInfo data);

    void checkLoginThen(Context context, EventParamHelper eventParamHelper, Runnable runnable, int actionType, String position);

    boolean isPlatformLoggedIn(String platform);

    LoginRecord getLoginRecord();

    int getLoginType();

    CorePlatformModel[] getPlatforms();

    void registerLoginListener(AccountActionListener accountActionListener);

    void removeSessionListener(AuthResultListener authResultListener);

    /**
     * After the context and params it takes nine positional values, eight of them Strings, so
     * swapping two of them still compiles; keep the argument order exact.
     */
    void reportLoginEvent(Context context, EventParamHelper eventParamHelper, String eventType, String category, String platform, String source, String position, String sourceNotify, int gaytype, String leadSource, String value);

    void showUserProfile(Context context, CorePlatformModel platformModel);
}
