/*
 * A thin facade: each call passes its arguments unchanged to one of two lazily built
 * collaborators. Login-flow calls (phone login, login state, change-phone intent) go to the login
 * router. The other account operations (email and third-party login, registration, codes,
 * passwords, relations, user info) go to the auth model. The router receives the application
 * context captured at construction, not the context a caller passes in. Only trackScene does work
 * here itself, creating a scene record and reporting it.
 */
package com.ss.android.application.social.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.i18n.service.c;
import com.bytedance.sdk.account.f.b.a.i;
import com.ss.android.application.social.account.business.model.callback.AccountBusinessCallback;
import com.ss.android.application.social.account.business.model.callback.AuthCallback;
import com.ss.android.application.social.account.business.model.callback.ChooseAccountCardCallback;
import com.ss.android.application.social.account.business.model.callback.PhoneLoginCallback;
import com.ss.android.application.social.account.business.router.ILoginRouter;
import com.ss.android.application.social.account.business.router.LoginRouter;
import com.ss.android.application.social.account.scene.SceneReporter;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.context.AppContextProvider;

@com.bytedance.i18n.d.b_2(a = AccountService.class)
public class AccountManagerImpl extends AbstractAccountManager {
    /**
     * Taken once when the instance is created. getContext returns it, so the router is bound to
     * the app context rather than to any context passed into the methods.
     */
    public Context appContext = c.c(AppContextProvider.class).getAppContext();

    @Override
    public Context getContext() {
        return appContext;
    }

    /**
     * Variant without a callback; the overload below passes one through.
     */
    @Override
    public void startPhoneLogin(Context context, String phoneNumber, Bundle bundle) {
        getBusinessManager().startPhoneLogin(context, phoneNumber, bundle);
    }

    @Override
    public void startPhoneLogin(Context context, String phoneNumber, Bundle bundle, PhoneLoginCallback s) {
        getBusinessManager().startPhoneLogin(context, phoneNumber, bundle, s);
    }

    /**
     * Answered by the router, the same collaborator that runs phone login, not by the auth model.
     */
    @Override
    public boolean isLoggedIn(Context context) {
        return getBusinessManager().isLoggedIn(context);
    }

    /**
     * Builds a new reporter on each call and reports it at once; nothing is kept between calls.
     */
    @Override
    public void trackScene(String scene) {
        SceneReporter.create(scene).report();
    }

    @Override
    public void bindAccount(Context context, String email, AuthCallback authCallback) {
        getAccountModel().bindAccount(context, email, authCallback);
    }

    /**
     * This method and the other SDK-callback methods below hand their callback straight to the
     * auth model; this class neither inspects nor wraps the result.
     */
    @Override
    public void loginByEmail(Context context, String email, String password, com.bytedance.sdk.account.f.b.a.a_2 iCaptchaLoginCallblack) {
        getAccountModel().loginByEmail(context, email, password, iCaptchaLoginCallblack);
    }

    @Override
    public void loginByThirdParty(Context context, String platformName, String token, String codeVerifier, com.bytedance.sdk.account.f.b.a.b_2 iLoginThirdPartyCallback) {
        getAccountModel().loginByThirdParty(context, platformName, token, codeVerifier, iLoginThirdPartyCallback);
    }

    @Override
    public void sendEmailCode(Context context, String email, String type, int request, int fast, com.bytedance.sdk.account.f.b.a.SendCodeCallback qFastSendEmailCodeApi) {
        getAccountModel().sendEmailCode(context, email, type, request, fast, qFastSendEmailCodeApi);
    }

    @Override
    public void registerByThirdParty(Context context, String platformName, String token, String codeVerifier, com.bytedance.sdk.account.f.b.a.e iThirdPartyRegisterCallback) {
        getAccountModel().registerByThirdParty(context, platformName, token, codeVerifier, iThirdPartyRegisterCallback);
    }

    @Override
    public void registerByEmail(Context context, String code, String email, com.bytedance.sdk.account.f.b.a.d iRegisterCallback) {
        getAccountModel().registerByEmail(context, code, email, iRegisterCallback);
    }

    @Override
    public void queryRelation(Context context, String scene, long fromUserId, long toUserId, boolean refer, com.bytedance.sdk.account.c.a.b_2 imFollowCallback) {
        getAccountModel().queryRelation(context, scene, fromUserId, toUserId, refer, imFollowCallback);
    }

    @Override
    public void fetchImUserInfo(Context context, String s, com.bytedance.sdk.account.c.a.b_2 imUserInfoCallback) {
        getAccountModel().fetchImUserInfo(context, s, imUserInfoCallback);
    }

    /**
     * Same lazy rule as the base getter: the router is built once with getContext() and then
     * reused.
     */
    @Override
    public ILoginRouter getBusinessManager() {
        if (businessManager == null) {
            businessManager = new LoginRouter(getContext());
        }
        return businessManager;
    }

    /**
     * Status comes from the auth model, while isLoggedIn asks the router; these are two separate
     * lookups.
     */
    @Override
    public int getAccountStatus(Context context) {
        return getAccountModel().getAccountStatus(context);
    }

    /**
     * Only builds an Intent; the caller decides whether and when to start it.
     */
    @Override
    public Intent getChangePhoneIntent(Context context, String newPhoneNumber) {
        return getBusinessManager().getChangePhoneIntent(context, newPhoneNumber);
    }

    @Override
    public void sendSmsCode(Context context, com.bytedance.sdk.account.a.b.a_2 aSendSmsCodeCallback) {
        getAccountModel().sendSmsCode(context, aSendSmsCodeCallback);
    }

    @Override
    public void bindPlatform(Context context, AuthCallback iBindPlatformCallback) {
        getAccountModel().bindPlatform(context, iBindPlatformCallback);
    }

    /**
     * The info for one user id is delivered to a card-choice callback that the caller supplies.
     */
    @Override
    public void fetchUserInfo(Context context, long userId, ChooseAccountCardCallback chooseAccountCardCallback) {
        getAccountModel().fetchUserInfo(context, userId, chooseAccountCardCallback);
    }

    @Override
    public void changePassword(Context context, EventParamHelper eventParamHelper, boolean changePassword, com.bytedance.sdk.account.f.b.a.f qChangePasswordCallback) {
        getAccountModel().changePassword(context, eventParamHelper, changePassword, qChangePasswordCallback);
    }

    /**
     * This method and those through signUpWithEmail forward their arguments in the same order, so
     * any signature change here must match the auth model's.
     */
    @Override
    public void resetPassword(Context context, String password, int changeType, boolean loginNow, i iResetPasswordCallback) {
        getAccountModel().resetPassword(context, password, changeType, loginNow, iResetPasswordCallback);
    }

    @Override
    public void sendPasswordCode(Context context, String account, String type, int req, int fast, com.bytedance.sdk.account.f.b.a.SendCodeCallback qFastSendEmailCodeApi) {
        getAccountModel().sendPasswordCode(context, account, type, req, fast, qFastSendEmailCodeApi);
    }

    @Override
    public void autoFollowAfterRegister(Context context, String code, int platformFollowStatus, int scene, Boolean inviteFriendsAfterRegister, AccountBusinessCallback autoFollowCallback) {
        getAccountModel().autoFollowAfterRegister(context, code, platformFollowStatus, scene, inviteFriendsAfterRegister, autoFollowCallback);
    }

    /**
     * The long list is passed by position, and several String parameters sit next to each other. A
     * swapped pair would still compile, so keep the order identical to the model call.
     */
    @Override
    public void registerByPhone(Context context, EventParamHelper eventParamHelper, int scene, String code, String phoneNumber, String inviteCode, String countryCode, String scenePanel, int changeType, String pass, int regItem, String currentPage, AccountBusinessCallback iAccountBusinessCallback) {
        getAccountModel().registerByPhone(context, eventParamHelper, scene, code, phoneNumber, inviteCode, countryCode, scenePanel, changeType, pass, regItem, currentPage, iAccountBusinessCallback);
    }

    /**
     * The callback is not the last parameter here: currentPage follows it, in the same position as
     * in the model call.
     */
    @Override
    public void signUpWithEmail(Context context, EventParamHelper eventParamHelper, String email, int gender, String name, String username,
                  String password, String codeVerifier, String scenePanel, int changeType, String scene, int regItem, String source,
                  AccountBusinessCallback autoFollowCallback, String currentPage) {
        getAccountModel().signUpWithEmail(context, eventParamHelper, email, gender, name, username, password, codeVerifier, scenePanel, changeType, scene, regItem, source, autoFollowCallback, currentPage);
    }
}
