/*
 * Declares the authentication calls used by the account flows: binding accounts and platforms,
 * login and registration by email, mobile or third party, changing and resetting passwords, and
 * sending and verifying codes. It also covers fetching user info, querying relations and reading
 * the account status. Apart from getAccountStatus, which returns an int, every method is void and
 * takes a receiver object. These are SDK callbacks for the email, third-party, password, code,
 * bind and relation calls, AccountActionListener for platform binding, UserInfoListener for
 * fetchUserInfo, and a LoginRecord for mobile login, mobile registration and verifyCode.
 */
package com.ss.android.application.social.account.business.model;

import android.content.Context;

import com.bytedance.sdk.account.api.callback.ApiCallback;
import com.bytedance.sdk.account.gsma.result.AbstractGsmaStatusResult;
import com.bytedance.sdk.account.mobile.api.callback.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.api.callback.EmailLoginCallback;
import com.bytedance.sdk.account.mobile.api.callback.EmailRegisterCallback;
import com.bytedance.sdk.account.mobile.api.callback.ResetPasswordCallback;
import com.bytedance.sdk.account.mobile.api.callback.SendCodeCallback;
import com.bytedance.sdk.account.mobile.api.callback.ThirdPartyLoginCallback;
import com.bytedance.sdk.account.mobile.api.callback.ThirdPartyRegisterCallback;
import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.application.social.account.business.model.callback.LoginRecord;
import com.ss.android.application.social.account.business.model.callback.UserInfoListener;
import com.ss.android.framework.statistic.EventParamHelper;

public interface AuthService {
    void bindAccount(Context context, String token, AbstractGsmaStatusResult callback);

    void bindPlatform(Context context, AccountActionListener accountActionListener);

    void bindThirdPartyAccount(Context context, String platform, AccountActionListener accountActionListener);

    void changePassword(Context context, EventParamHelper eventParamHelper, boolean isReset, ChangePasswordCallback callback);

    void fetchUserInfo(Context context, long userId, UserInfoListener userInfoListener);

    int getAccountStatus(Context context);

    void loginByEmail(Context context, String email, String password, EmailLoginCallback callback);

    /**
     * Takes eleven values after the context and params, seven of them Strings; here loginType
     * comes before mobile.
     */
    void loginByMobile(Context context, EventParamHelper eventParamHelper, int loginType, String mobile, String code, String password, String captcha, String ticket, int scene, String source, int retryTimes, String extra, LoginRecord loginRecord);

    void loginByThirdParty(Context context, String platform, String accessToken, String openId, ThirdPartyLoginCallback callback);

    void queryRelation(Context context, String platform, long startTime, long endTime, boolean refresh, AbstractGsmaStatusResult callback);

    void registerByEmail(Context context, String email, String password, EmailRegisterCallback callback);

    /**
     * Unlike loginByMobile, mobile comes before loginType, nickname sits between ticket and scene,
     * and position comes last after the LoginRecord; many neighbouring parameters are Strings, so
     * a misordered call still compiles.
     */
    void registerByMobile(Context context, EventParamHelper eventParamHelper, String mobile, int loginType, String code, String password, String captcha, String ticket, String nickname, int scene, String source, int retryTimes, String extra, LoginRecord loginRecord, String position);

    void registerByThirdParty(Context context, String platform, String accessToken, String openId, ThirdPartyRegisterCallback callback);

    void resetPassword(Context context, String account, int type, boolean isEmail, ResetPasswordCallback callback);

    /**
     * sendEmailCode and sendPasswordCode share the captcha, type, scene and callback parameters;
     * only the first String differs, an email address in one and an account in the other.
     */
    void sendEmailCode(Context context, String email, String captcha, int type, int scene, SendCodeCallback callback);

    void sendPasswordCode(Context context, String account, String captcha, int type, int scene, SendCodeCallback callback);

    void sendSmsCode(Context context, ApiCallback apiCallback);

    /**
     * autoLogin is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void verifyCode(Context context, String code, int type, int scene, Boolean autoLogin, LoginRecord loginRecord);
}
