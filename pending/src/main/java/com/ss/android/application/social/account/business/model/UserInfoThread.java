/*
 * Runs one account network request in one of two modes, fixed by the constructor used. The
 * credential constructor sets exchangeToken, so run() posts a third-party platform's tokens to the
 * exchange URL; the other constructor makes run() fetch the current user's info. Both paths end by
 * calling the AccountCallback with onSuccess(info, newPlatform, requestCode) or onError(code,
 * requestCode). The exchange path also resolves the platform code through getPlatformCode and
 * parses the returned user with parseUserInfo. It records the outcome with reportLoginResult,
 * which reads timings from the shared EventParamHelper and forwards the result to the tracker and
 * to each registered AccountCallbackHandler.
 */
package com.ss.android.application.social.account.business.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet_wrapper.model.request.HttpRequest;
import com.ss.android.agilelogger.ALog;
import com.ss.android.application.social.account.AccountCallbackHandler;
import com.ss.android.application.social.account.business.model.callback.AccountCallback;
import com.ss.android.application.social.account.business.session.SessionExpiryNotifier;
import com.ss.android.application.social.account.settings.AccountSettings;
import com.ss.android.application.social.account.tracking.event.AccountTrackerImpl;
import com.ss.android.application.social.account.tracking.event.TrackerEvents;
import com.ss.android.application.social.account.tracking.network.AccountEnvironment;
import com.ss.android.application.social.account.tracking.network.AccountHttpClient;
import com.ss.android.buzz.login.LoginMapper;
import com.ss.android.buzz.login.LoginUserInfo;
import com.ss.android.coremodel.CorePlatformModel;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.api.AbsApiThread;
import com.ss.android.network.utils.NetworkErrors;
import com.ss.android.utils.network.BaseResp;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoThread extends AbsApiThread {

    public final Context appContext;
    public final AccountCallback callback;
    /**
     * Only the credential constructor sets this to true, and run() branches on it.
     */
    public final boolean exchangeToken;
    /**
     * Boxed so it can be absent: the credential constructor leaves it null, which parseUserInfo
     * turns into a null errorCode when the response has no new_user. fetchUserInfo unboxes it, so
     * a null there throws and ends in onError.
     */
    public final Boolean newUser;
    /**
     * Passed to onSuccess only when the exchange response's new_platform is the string "1";
     * otherwise 0 is passed.
     */
    public final int newPlatformFlag;
    public final int requestCode;
    public final String platform;
    public final String accessToken;
    public final String openId;
    public final String accessSecret;
    /**
     * Holds the login timing and source parameters that reportLoginResult reads, so the exchange
     * path needs it non-null.
     */
    public final EventParamHelper statistics;
    public int loginType;
    public final String verifier;
    public final String oauthVerifier;
    public final String extraToken;

    /**
     * Fetch-mode constructor: no credentials are stored, and a fresh EventParamHelper is created
     * because this mode never calls reportLoginResult.
     */
    public UserInfoThread(Context context, String platform, int requestCode, int newPlatformFlag,
                          Boolean newUser,
                          AccountCallback callback) {
        this.appContext = context.getApplicationContext();
        this.requestCode = requestCode;
        this.exchangeToken = false;
        this.platform = platform;
        this.accessToken = null;
        this.openId = null;
        this.accessSecret = null;
        this.extraToken = null;
        this.verifier = null;
        this.oauthVerifier = null;
        this.statistics = new EventParamHelper(null, UserInfoThread.class.getName());
        this.newPlatformFlag = newPlatformFlag;
        this.newUser = newUser;
        this.callback = callback;
    }

    /**
     * Exchange-mode constructor: stores the platform credentials and the caller's statistics,
     * leaves newUser null and keeps only the application context.
     */
    public UserInfoThread(Context context, EventParamHelper statParams, int requestCode,
                          String platform,
                          String accessToken, String openId, String accessSecret,
                          String extraToken, int newPlatformFlag, String verifier, int loginType,
                          String oauthVerifier,
                          AccountCallback callback) {
        this.appContext = context.getApplicationContext();
        this.requestCode = requestCode;
        this.exchangeToken = true;
        this.platform = platform;
        this.accessToken = accessToken;
        this.openId = openId;
        this.accessSecret = accessSecret;
        this.extraToken = extraToken;
        this.loginType = loginType;
        this.newPlatformFlag = newPlatformFlag;
        this.verifier = verifier;
        this.oauthVerifier = oauthVerifier;
        this.statistics = statParams;
        this.newUser = null;
        this.callback = callback;
    }

    @Override
    public void run() {
        ALog.d("Passport", "UserInfoThread.run(). mExchangeToken=" + exchangeToken);
        if (exchangeToken) {  // exchange platform's access token with account's access token
            requestLoginWithToken();
        } else {
            fetchUserInfo();
        }
    }

    private void requestLoginWithToken() {
        LoginParams params;
        // Stays the parse-error code when the JSON parses but no known message or error_message
        // matches; the catch replaces it for thrown failures.
        int account_code = LoginApiError.PARSE_ERROR;
        AccountCallback callback = this.callback;
        String errorMessage = null;
        try {
            String url = AccountEnvironment.getInstance().getExchangeUrl() + "";

            // Google sends only the access token (in the second slot) and the secret, while other
            // platforms also send openId and oauthVerifier. getPlatformCode throws for an unknown
            // platform, which ends in the catch.
            if (platform.equals("google")) {
                params = new LoginParams(null, accessToken, null, accessSecret, platform,
                    getPlatformCode(platform), null);
            } else {
                params = new LoginParams(accessToken, openId, oauthVerifier, accessSecret, platform,
                    getPlatformCode(platform), null);
            }

            String response = NetworkClient.getInstance().post(url, params.toPairs());

            if (TextUtils.isEmpty(response)) {
                account_code = LoginApiError.EMPTY_RESPONSE;
            } else {
                JSONObject json = new JSONObject(response);
                // getString throws when message is missing, so such a response goes to the catch
                // instead of being parsed further.
                String json_msg = json.getString("message");
                // These codes are set before the success check, so a successful response still
                // carries them into the report's count.
                if (isPlatformRegistered(json)) {
                    account_code = LoginApiError.ALREADY_REGISTERED_PLATFORM;
                } else if (exchangeToken && "connect_switch".equals(json_msg)) {
                    account_code = LoginApiError.IDENTICAL_CONNECT_SWITCHED;
                }

                if (isApiSuccess(json)) {
                    JSONObject data = json.getJSONObject("data");
                    LoginInfo info = UserInfoThread.parseUserInfo(data, this.newUser);
                    info.user = new CorePlatformModel(platform, 0, 0);
                    int new_platform = 0;
                    String is_new_platform = json.optString("new_platform");
                    // Example: new_platform "1" with newPlatformFlag 4 gives onSuccess(info, 4,
                    // requestCode); a missing or "0" value gives 0.
                    if ("1".equals(is_new_platform)) {
                        new_platform = this.newPlatformFlag;
                    }

                    // Success is reported before the callback runs, and the early return skips the
                    // failure handling below.
                    reportLoginResult(true, null, account_code, this.statistics);
                    if (callback != null) {
                        callback.onSuccess(info, new_platform, requestCode);
                    }
                    return;
                }

                // Reached only for non-success responses; this match overrides any code chosen
                // above, and optString yields an empty string when the key is missing.
                String errorMsg = json.optString("error_message");
                if (errorMsg.equals("has_connected_to_other_user")) {
                    account_code = LoginApiError.IDENTICAL_HAS_CONNECTED_TO_OTHER_USER;
                }
            }
        } catch (Throwable e) {
            // Every thrown failure (JSON, platform code or network) is mapped to a code by
            // NetworkErrors, and its message becomes the report label.
            account_code = NetworkErrors.toErrorCode(appContext, e);
            errorMessage = e.getMessage();
        }
        // On failure the callback gets onError first, and the attempt is reported as failed
        // afterwards.
        if (callback != null) {
            callback.onError(account_code, requestCode);
        }
        reportLoginResult(false, errorMessage, account_code, this.statistics);
    }

    /**
     * Starts a UserInfoFetchThread that answers through its own listener, then runs a synchronous
     * GET of the user-info URL; each request reports through the same AccountCallback.
     */
    private void fetchUserInfo() {
        int account_code = LoginApiError.PARSE_ERROR;
        try {
            ALog.d("Passport", "UserInfoThread.updateUserInfo.");
            new UserInfoFetchThread(new UserInfoFetchThread.UserInfoCallback() {
                @Override
                public void onUserInfo(BaseResp<LoginUserInfo> response, HttpRequest httpRequest) {
                    // On success the response data is mapped with LoginMapper, and 0 is passed as
                    // the new-platform value.
                    if (response.isSuccess()) {
                        callback.onSuccess(LoginMapper.toLoginUserInfo(response.getData()), 0, requestCode);
                    } else {
                        // The code stays 0 when the data is null or its error code is not a
                        // number, because the exception from either case is ignored.
                        int code = 0;
                        try {
                            code = Integer.valueOf(response.getData().getErrorCode());
                        } catch (Exception ex) {
                        }

                        // An expired session is reported with the current session token and the
                        // failed request before onError is called.
                        if (response.getData() != null && response.getData().isSessionExpired()) {
                            SessionExpiryNotifier.notifySessionExpired(
                                    AccountEnvironment.getInstance().getSessionToken(),
                                    httpRequest);
                        }
                        callback.onError(code, requestCode);
                    }
                }
            }).execute();
            StringBuilder url = new StringBuilder();
            url.append(AccountEnvironment.getInstance().getUserInfoUrl());
            // The query flag follows newUser: true gives ?new_user=1 and false gives ?new_user=0.
            url.append("?new_user=");
            if (this.newUser) {
                url.append("1");
            } else {
                url.append("0");
            }

            String response = AccountHttpClient.getInstance().get(url.toString());

            // EMPTY_RESPONSE has the same value as PARSE_ERROR.
            if (TextUtils.isEmpty(response)) {
                account_code = LoginApiError.EMPTY_RESPONSE;
            } else {
                JSONObject obj = new JSONObject(response);
                LoginInfo info = null;
                // getJSONObject throws when data is absent or is not an object, so that case goes
                // to the catch and then to onError.
                obj = obj.getJSONObject("data");
                if (obj != null) {
                    info = new LoginInfo();
                    info.silent = true;
                    // Each optString falls back to the field's current value when its key is
                    // missing.
                    info.userId = obj.optString("avatar_url", info.userId);
                    info.token = obj.optString("mobile", info.token);
                    info.platform = obj.optString("description", info.platform);
                    info.avatarUrl = obj.optString("location", info.avatarUrl);
                    info.password = obj.optString("email", info.password);
                    info.sessionId = obj.optString("pendant", info.sessionId);

                    // gender and user_id are read only when present, since getInt and getLong
                    // throw on a missing key.
                    if (obj.has("gender")) {
                        info.statusCode = obj.getInt("gender");
                    }

                    // Both fields take the name value, and when name is missing both fall back to
                    // info.mobile as it stands before these two assignments.
                    info.email = obj.optString("name", info.mobile);
                    info.mobile = obj.optString("name", info.mobile);

                    if (obj.has("user_id")) {
                        info.timestamp = obj.getLong("user_id");
                    }

                    info.nickname = obj.optString("birthday", info.nickname);

                    // Example: new_user 0 in the response gives errorCode 0 even when newUser is
                    // true; without the key, newUser true gives 1.
                    if (obj.has("new_user")) {
                        info.errorCode = obj.getInt("new_user");
                    } else {
                        info.errorCode = this.newUser ? 1 : 0;
                    }

                    info.redirectUrl = obj.optString("user_auth_info");
                    info.errorMessage = obj.optString("search_id");
                    info.bindRequired = obj.optBoolean("default_avatar");
                    info.autoLogin = obj.optBoolean("default_name");
                    info.isPrivate = obj.optBoolean("alerted_amplify");
                }
                if (callback != null) {
                    callback.onSuccess(info, 0, requestCode);
                }
                return;
            }
        } catch (Throwable e) {
            account_code = NetworkErrors.toErrorCode(appContext, e);
        }
        if (callback != null) {
            callback.onError(account_code, requestCode);
        }
    }

    /**
     * A non-empty entry in the AccountSettings map takes precedence over the built-in table.
     * Example: with no settings entry, google returns 365. A non-numeric settings value throws
     * NumberFormatException and an unknown platform throws Exception; both propagate to the
     * caller.
     */
    public static int getPlatformCode(String platform) throws Exception {
        Map<String, String> codes = AccountSettings.getInstance().getPlatformCodes();
        if (codes != null) {
            String codeString = codes.get(platform);
            if (!TextUtils.isEmpty(codeString)) {
                return Integer.valueOf(codeString);
            }
        }

        // built-in codes when the settings have no entry for the platform
        switch (platform) {
            case "google" :
                return 365;

            case "facebook" :
                return 363;

            case "twitter" :
                return 451;

            default :
                throw new Exception("Invalid platform: " + platform);
        }
    }

    /**
     * Builds a LoginInfo from a user JSON object with opt getters, so missing keys yield empty
     * strings, 0 or false (or the given default) rather than exceptions; pendingUser is used only
     * when new_user cannot be read.
     */
    public static LoginInfo parseUserInfo(JSONObject obj, Boolean pendingUser) {
        LoginInfo info = new LoginInfo();
        // The email field comes from name, then username, and finally screen_name when both are
        // empty.
        String email = obj.optString("name");
        if (TextUtils.isEmpty(email)) {
            email = obj.optString("username");
        }

        info.email = email;
        info.password = obj.optString("email");
        // email_verify_status defaults to 1 when missing.
        info.loginType = obj.optInt("email_verify_status", 1);
        info.token = obj.optString("mobile");
        // Example: newsletter_subscription 1 with an empty email gives false; with a non-empty
        // email it gives true.
        info.newUser = obj.optInt("newsletter_subscription") == 1 && !TextUtils.isEmpty(info.password);
        info.statusCode = obj.optInt("gender");
        info.mobile = obj.optString("screen_name");

        if (TextUtils.isEmpty(email)) {
            info.email = info.mobile;
        }

        info.platform = obj.optString("description");
        info.isPending = obj.optBoolean("is_generated");
        info.userId = obj.optString("avatar_url");
        info.timestamp = obj.optLong("user_id", 0);
        info.isRemember = obj.optBoolean("user_verified");

        info.redirectUrl = obj.optString("user_auth_info");
        info.errorMessage = obj.optString("search_id");

        info.sessionId = obj.optString("pendant");
        info.bindRequired = obj.optBoolean("default_avatar");
        info.autoLogin = obj.optBoolean("default_name");
        info.isPrivate = obj.optBoolean("alerted_amplify");

        try {
            // getInt throws for a missing or non-numeric new_user; then a null pendingUser gives a
            // null errorCode, true gives 1 and false gives 0.
            info.errorCode = obj.getInt("new_user");
        } catch (Exception ex) {
            if (pendingUser == null) {
                info.errorCode = null;
            } else {
                info.errorCode = pendingUser ? 1 : 0;
            }
        }
        // Any positive show_my_posts sets blocked; 0 or a missing key leaves it false.
        info.blocked = obj.optInt("show_my_posts") > 0;


        JSONArray connects = obj.optJSONArray("connects");
        if (connects != null) {
            int size = connects.length();
            // Read once, so every connected platform's expiry uses the same base time.
            long now = System.currentTimeMillis();
            for (int i = 0; i < size; i++) {
                JSONObject platformObject = connects.optJSONObject(i);
                // Entries that are not objects or that have no platform name are skipped.
                if (platformObject == null) {
                    continue;
                }
                String platform = platformObject.optString("platform");
                if (TextUtils.isEmpty(platform)) {
                    continue;
                }
                CorePlatformModel platformModel = new CorePlatformModel(platform, 0, 0);
                String screenName = platformObject.optString("platform_screen_name");
                if (TextUtils.isEmpty(screenName)) {
                    screenName = platformObject.optString("screen_name");
                }
                platformModel.platformScreenName = screenName;
                platformModel.platformAvatarUrl = platformObject.optString("profile_image_url");
                platformModel.platformUid = platformObject.optString("platform_uid");

                // expires_in is in seconds: 3600 with now = T gives an expiredTime of T +
                // 3,600,000 ms. Zero or negative values leave expiredTime untouched, but the raw
                // value is still stored in expiredIn.
                long timeout = platformObject.optLong("expires_in");
                if (timeout > 0) {
                    platformModel.expiredTime = now + timeout * 1000;
                }
                platformModel.expiredIn = timeout;
                // Connected platforms are stored in userCache under their platform name.
                info.userCache.put(platform, platformModel);
            }
        }
        return info;
    }

    /**
     * Builds one tracker event from the statistics bag, sends it to AccountTrackerImpl, then hands
     * the same params to each AccountCallbackHandler that ServiceFactory yields. Missing timing
     * keys default to 0, so a missing login_start_time makes durationMs equal to the current epoch
     * time.
     */
    public static void reportLoginResult(boolean isSuccess, String errorMsg, int code,
                                         EventParamHelper statistics) {
        TrackerEvents.TrackerShowParams params = new TrackerEvents.TrackerShowParams();
        params.page = isSuccess ? "success" : "failed";
        params.eventName = statistics.getParam("login_platform", "");
        params.source = "api";
        params.label = errorMsg;
        params.count = code;
        params.durationMs = System.currentTimeMillis() - statistics.getParam("login_start_time", 0L);
        params.timestamp = statistics.getParam("login_token_duration", 0L);
        params.title = statistics.getParam("show_type", "");
        params.url = statistics.getParam("login_mid_from", "");
        params.extra = statistics.getParam("phone_access_result", "");
        params.level = statistics.getParam("one_click_failed_retry", 0);
        // is_native is recorded only for twitter and tiktok, compared case-insensitively, and
        // defaults to -1.
        if (params.eventName.equalsIgnoreCase("twitter") || params.eventName.equalsIgnoreCase("tiktok")) {
            params.index = statistics.getParam("is_native", -1);
        }

        long loginApiContinueTime = statistics.getParam("login_api_continue_start_time", 0l);
        // A positive continue-start time selects continued-flow timing: startTime holds the stored
        // API duration, endTime the time since continuation, and type becomes 1. Otherwise
        // startTime is the time since login_api_start_time.
        if (loginApiContinueTime > 0L) {
            params.startTime = statistics.getParam("login_api_duration", 0L);
            params.endTime =
                    System.currentTimeMillis() - statistics.getParam("login_api_continue_start_time",
                            0L);
            params.type = 1;
        } else {
            params.startTime =
                    System.currentTimeMillis() - statistics.getParam("login_api_start_time", 0L);
        }
        AccountTrackerImpl.getInstance().trackShow(params, statistics);

        Iterator<AccountCallbackHandler> iterator = ServiceFactory.iterator(AccountCallbackHandler.class);
        while (iterator.hasNext()) {
            iterator.next().onLoginResult(params);
        }
    }

    /**
     * Result codes that the exchange and fetch paths pass to the callback and to the report.
     */
    private static class LoginApiError {
        public static final int EMPTY_RESPONSE = 18;
        public static final int PARSE_ERROR = 18;
        public static final int IDENTICAL_CONNECT_SWITCHED = 111;
        public static final int ALREADY_REGISTERED_PLATFORM = 105;
        public static final int IDENTICAL_HAS_CONNECTED_TO_OTHER_USER = 114;
    }
}
