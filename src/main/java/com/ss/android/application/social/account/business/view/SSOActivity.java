/*
 * Runs one third-party sign-in for the platform named in the launching intent, then closes itself.
 * initViews reads the intent extras and builds the per-platform helpers. onResume starts the
 * Facebook, Twitter or Google SDK flow, or falls back to a web OAuth screen, and onActivityResult
 * routes each returned result to the matching helper. Tokens from the SDK callbacks go to
 * performLogin. For a delete-account check it answers AccountCallbackDispatcher directly;
 * otherwise it hands the tokens to SocialAccountManager, and the outcome is handled in
 * onAuthResult. The loginPending and returnedFromAuth flags make onResume start the flow only
 * once, and close the screen when the user comes back without a result.
 */
package com.ss.android.application.social.account.business.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.social.twitter.TwitterAuthCallback;
import com.bytedance.i18n.social.twitter.TwitterAuthResult;
import com.bytedance.sdk.account.monitor.AccountEventReporter;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.ss.android.application.social.account.AccountService;
import com.ss.android.application.social.account.business.model.AccountCallbackDispatcher;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.model.LoginStateHelper;
import com.ss.android.application.social.account.manager.SocialAccountManager;
import com.ss.android.application.social.account.thirdparty.facebook.FacebookLoginManager;
import com.ss.android.application.social.account.thirdparty.google.GoogleCredentialHelper;
import com.ss.android.application.social.account.thirdparty.twitter.TwitterLoginManager;
import com.ss.android.application.social.account.thirdparty.twitter.TwitterNativeChecker;
import com.ss.android.application.social.account.tracking.event.AccountTrackerImpl;
import com.ss.android.application.social.account.tracking.event.TrackerEvents;
import com.ss.android.application.social.account.tracking.url.OAuthUrlProvider;
import com.ss.android.buzz.account.LoginFailureReporter;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import id.co.quavinia.R;

public class SSOActivity extends BaseAccountActivity implements AuthResultListener, MessageHandler.MessageListener {

    public ProgressDialog progressDialog;
    public String platform;
    public String authType;
    /**
     * Starts true and is cleared in onResume and in onActivityResult, so the sign-in is launched
     * from the first onResume only.
     */
    public boolean loginPending = true;
    public boolean publishActions = false;
    public String extJson = null;
    public FacebookLoginManager facebookLogin;
    public TwitterLoginManager twitterLogin;
    public GoogleCredentialHelper googleLogin;
    /**
     * Read from the intent with a default of 0 and passed unchanged to SocialAccountManager.login.
     */
    public int allowSubscription;
    public String loginStyle;
    public String loginType = null;
    /**
     * Set by onActivityResult and consumed by the next onResume, which then keeps the screen open
     * instead of finishing it.
     */
    public boolean returnedFromAuth;
    /**
     * Cleared after the first onStart, so the loading dialog is shown at most once.
     */
    public boolean firstStart = true;

    private boolean shouldFinishWithResult() {
        // True only when the platform is already bound and canFinish refuses to finish; callers
        // then close with RESULT_OK and skip processing the result.
        if (SocialAccountManager.getInstance().isBound(platform) && !canFinish()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from SocialAccountManager's listeners and clears
        // AccountCallbackDispatcher; a missing Play services error during the Google disconnect is
        // ignored.
        SocialAccountManager.getInstance().removeListener(this);
        AccountCallbackDispatcher.Companion.getInstance().clear();
        if (googleLogin != null) {
            try {
                googleLogin.disconnect(this);
            } catch (GooglePlayServicesNotAvailableException e) {
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        platform = intent.getStringExtra("platform");
        authType = intent.getStringExtra("auth_type");

        // These statisticHelper keys are read back by logLoginEvent: login_platform becomes the
        // event name, and a missing login_start_time is stored as 0.
        statisticHelper.put("login_platform", platform);
        long startTime = intent.getLongExtra("login_start_time", 0);
        statisticHelper.put("login_start_time", startTime);

        if ("twitter".equals(platform)) {
            // Recorded only for Twitter; logLoginEvent reads is_native back only for Twitter, and
            // falls back to -1.
            if (TwitterNativeChecker.isNativeLogin(this)) {
                statisticHelper.put("is_native", 1);
            } else {
                statisticHelper.put("is_native", 0);
            }
        }

        this.publishActions = intent.getBooleanExtra("login_with_publish_actions", false);
        this.extJson = intent.getStringExtra("ext_json");

        facebookLogin = FacebookLoginManager.getInstance(getApplicationContext());
        twitterLogin = TwitterLoginManager.getInstance();

        // Only the Google platform gets a credential helper; for other platforms googleLogin stays
        // null and the null checks below skip all Google work.
        if (TextUtils.equals(platform, "google")) {
            googleLogin = new GoogleCredentialHelper(this);
        }
        if (googleLogin != null) {
            try {
                // If Play services are missing, the exception from init is ignored here; the one
                // that signIn may throw in onResume is the one that gets reported.
                googleLogin.init(this, null, extJson);
            } catch (GooglePlayServicesNotAvailableException e) {
            }
        }

        loginStyle = intent.getStringExtra("login_style");
        // A missing login_style extra becomes "default" before it is passed to
        // SocialAccountManager.login.
        if (loginStyle == null) {
            loginStyle = "default";
        }

        loginType = intent.getStringExtra("login_type");

        allowSubscription = intent.getIntExtra("allow_subscription", 0);

        // An unsupported platform closes the screen before the listener and the dialog are set up.
        if (!SocialAccountManager.getInstance().isSupported(this.platform)) {
            finish();
            return;
        }
        SocialAccountManager.getInstance().addListener(this);

        // The dialog cannot be dismissed by the user; onStart shows it and onStop dismisses it
        // through SSOActivityHelper.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.ah3));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        loginPending = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Facebook never shows the dialog; every other platform shows it on the first start only.
        if (!platform.equals("facebook") && firstStart) {
            progressDialog.show();
        }
        firstStart = false;
    }

    /**
     * Opens WebOAuthActivity on the platform's auth URL with request code 32972, so the 32972
     * branch of onActivityResult receives the redirect.
     */
    public void startWebOAuth() {
        String url = OAuthUrlProvider.getInstance().buildAuthUrl(platform);
        Intent intent = new Intent(this, WebOAuthActivity.class);
        intent.setData(Uri.parse(url));
        startActivityForResult(intent, 32972);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume after the flow has started either follows an activity result, where the flag is
        // consumed and the screen waits for the login outcome, or means the user came back with no
        // result, so the screen closes.
        if (!loginPending) {
            if (!returnedFromAuth) {
                finish();
            } else {
                returnedFromAuth = false;
            }
            return;
        }
        // Cleared before any launch, so resuming from the SDK's own screen cannot start a second
        // login.
        loginPending = false;

        if ("facebook".equals(platform)) {//facebook登录
            // An active Facebook token is cleared first, so the login starts without a current
            // session.
            if (AccessToken.isCurrentAccessTokenActive()) {
                AccessToken.setCurrentAccessToken(null);
            }
            facebookLogin.login(this, facebookCallback, publishActions);
        } else if ("twitter".equals(platform)) {//twitter登录
            twitterLogin.login(this,twitterCallback);
        } else if ("google".equals(platform)) {//google登录
            if (googleLogin != null) {
                try {
                    googleLogin.signIn();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Missing Play services at sign-in is reported with code -10003, passed to the
                    // dispatcher as a failure with status 0, and closes the screen.
                    LoginFailureReporter.reportLoginFailure("google", -10003, "google play service not available in SSOActivity.onResume()");
                    AccountCallbackDispatcher.Companion.getInstance().notifyAuthFailed(0, e.toString());
                    onBackPressed();
                }
            }
        } else {//重定向
            // Any platform other than Facebook, Twitter or Google is handled by the web OAuth
            // page.
            startWebOAuth();
        }
    }

    @Override
    public void onStop() {
        // super.onStop is not called here directly: SSOActivityHelper calls dismissLoading, which
        // runs it, so that call chain must stay intact or Android raises SuperNotCalledException.
        SSOActivityHelper.dismissAndRedraw(this);
    }

    public void dismissLoading() {
        // This calls super.onStop, so it belongs on the onStop path; calling it from anywhere else
        // would run the superclass stop logic out of lifecycle order.
        super.onStop();

        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Several callbacks can close the screen during one flow; this guard turns repeated calls
        // into no-ops.
        if (isFinishing()) {
            return;
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved login state is restored only when platform configs are present; any failure is
        // reported, not thrown.
        if (SocialAccountManager.getInstance().getPlatformConfigs() != null) {
            try {
                LoginStateHelper.restoreState(this);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * The flag reports whether the config map is non-empty rather than whether key is in it; if
     * key is absent from a non-empty map, value is null, and an empty map gives (false, "").
     */
    private Pair<Boolean/* hasKey */, String /*value*/> getPlatformConfig(String key) {
        Map<String, String> configs = SocialAccountManager.getInstance().getPlatformConfigs();

        boolean hasKey = false;
        String value = "";
        if (!configs.isEmpty()) {
            hasKey = true;
            value = configs.get(key);
        }
        return new Pair<>(hasKey, value);
    }

    private void reportAuthSuccess(String responseJson) {
        Map<String, Object> extraValue = new HashMap<>();
        // The whole delete-account JSON is sent under response_json with the
        // rd_auth_platform_success event.
        extraValue.put("response_json", responseJson);
        ServiceFactory.getService(AccountService.class).reportEvent("rd_auth_platform_success", extraValue, null);
    }

    public void loginWithToken(String token, String token_secret, String expire, String userid, String loginType) {
        // Passes a null email; org.json drops keys put with null, so a delete-account JSON built
        // from this call has no code entry.
        performLogin(token, token_secret, expire, userid, loginType, null);
    }


    public void performLogin(String token, String token_secret, String expire, String userid, String loginType, String email) {
        // The auth_type extra "delete_account" means the tokens only confirm identity: they are
        // returned to the dispatcher as JSON, and no SocialAccountManager login happens.
        boolean isDeleteAccountAuth = "delete_account".equals(authType);
        if (isDeleteAccountAuth) {
            JSONObject responseJson = new JSONObject();
            try {
                // The app id is looked up in the platform configs using the platform name as the
                // key.
                Pair<Boolean, String> platformConfig = getPlatformConfig(platform);
                if (platformConfig.getFirst()) {
                    responseJson.put("platform_app_id", platformConfig.getSecond());
                }
                responseJson.put("platform", platform);	//表明是哪个平台
                responseJson.put("access_token", token);
                responseJson.put("access_token_secret", token_secret);
                // The email is stored under the key "code"; only the Google callback supplies one.
                responseJson.put("code", email);
                responseJson.put("expires_in", expire);
                if (platform.equals("google")) {
                    // for google the token is sent as access_token_secret and access_token is left empty
                    responseJson.put("access_token", null);
                    responseJson.put("access_token_secret", token);
                }
            } catch (Exception e) {
                // Any failure while building the JSON is reported as a failure with status 0, and
                // the screen closes without sending a result.
                AccountCallbackDispatcher.Companion.getInstance().notifyAuthFailed(0, e.toString());
                onBackPressed();
                return;
            }

            // The success event is reported first, then the dispatcher receives the JSON, and only
            // after that does the screen close.
            reportAuthSuccess(responseJson.toString());

            // 提前销毁该Activity
            AccountCallbackDispatcher.Companion.getInstance().notifyAuthResult(responseJson);
            onBackPressed();
        } else {
            // login time
            statisticHelper.put("login_api_start_time", System.currentTimeMillis());
            // Marks the start of the login API call in statisticHelper; this activity is
            // registered as a SocialAccountManager listener in initViews and implements
            // onAuthResult for the outcome.
            SocialAccountManager.getInstance().login(this, statisticHelper,
                    platform, token, token_secret, expire, userid, loginType, allowSubscription, email, loginStyle);
        }
    }

    private boolean canFinish() {
        return true;
    }

    @Override
    public void onAuthResult(boolean result, int messageId, LoginInfo loginInfo) {
        // The checks run in order: bound-platform exit, then the repeat-bind message, then the
        // failure toast; every path ends by closing the screen, and a success sets no result.
        if (shouldFinishWithResult()) {
            setResult(RESULT_OK, new Intent());
            onBackPressed();
            return;
        }
        // The message id R.string.ahs produces the same RESULT_CANCELED with a repeat_bind_error
        // extra as the web OAuth branch of onActivityResult.
        if (messageId == R.string.ahs) {
            Intent intent = new Intent();
            intent.putExtra("repeat_bind_error", true);
            setResult(RESULT_CANCELED, intent);
            onBackPressed();
            return;
        }
        if (!result) {
            // A failure with messageId 0 or below shows no toast and notifies nobody; it only
            // closes the screen.
            if (messageId > 0) {
                if (messageId == R.string.ahw) {
                    NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(this);
                    // Only R.string.ahw is swapped. Example: on a MOBILE connection it becomes
                    // R.string.ahx; on WIFI, or with no network, R.string.ahw is shown.
                    if (networkType != NetworkUtils.NetworkType.NONE && networkType != NetworkUtils.NetworkType.WIFI) {// 非WIFI的移动网络下换用另一条提示
                        messageId = R.string.ahx;
                    }
                }
                ToastUtils.show(getString(messageId), Toast.LENGTH_SHORT);
                AccountCallbackDispatcher.Companion.getInstance().notifyAuthFailed(0, "");
            }
        }
        onBackPressed();

    }

    @Override
    public void onLoginMessage(Message msg) {
        // Messages that arrive after the activity is no longer alive are dropped.
        if (!isAlive()) {
            return;
        }
        switch (msg.what) {
            // 13 starts the web OAuth flow
            case 13:
                startWebOAuth();
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both flags are set before branching, so the onResume that follows this result keeps the
        // screen open.
        loginPending = false;
        returnedFromAuth = true;
        if (requestCode == 64206) {// facebook
            if (shouldFinishWithResult()) {
                setResult(RESULT_OK);
                onBackPressed();
                return;
            }
            // The Facebook manager was given facebookCallback in onResume, which is where this
            // result surfaces.
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == twitterLogin.getRequestCode() &&
                "twitter".equalsIgnoreCase(platform)) {
            if (shouldFinishWithResult()) {
                setResult(RESULT_OK);
                onBackPressed();
                return;
            }
            twitterLogin.onActivityResult(requestCode,resultCode,data);
        } else if (requestCode == 64207) {
            if (shouldFinishWithResult()) {
                setResult(RESULT_OK);
                onBackPressed();
                return;
            }
            if (googleLogin != null) {
                try {
                    // googleCallback receives the parsed sign-in result; missing Play services is
                    // ignored here.
                    googleLogin.handleActivityResult(requestCode, resultCode, data, googleCallback);
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        } else if (requestCode == 32972) {
            // A repeat-bind error from the web page closes the screen with RESULT_CANCELED and a
            // repeat_bind_error extra.
            if (SocialAccountManager.getInstance().hasRepeatBindError(resultCode, data)) {
                Intent intent = new Intent();
                intent.putExtra("repeat_bind_error", true);
                setResult(RESULT_CANCELED, intent);
                onBackPressed();
                return;
            } else {
                // When handleLoginResult returns false the screen closes; when it returns true the
                // screen stays open for onAuthResult.
                if (!SocialAccountManager.getInstance().handleLoginResult(this, resultCode, data)) {
                    onBackPressed();
                }
                return;
            }
        }else if(requestCode == 64208){
            onBackPressed();     //相当于点击了取消按钮
            return;
        } else {
            // Request codes not matched above go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void logLoginEvent(String eventName, String category, String extra) {

        // 新统计
        TrackerEvents.TrackerShowParams event = new TrackerEvents.TrackerShowParams();
        event.page = eventName;
        // The platform name, not the event name, goes into eventName; page holds the outcome, such
        // as cancel or failed.
        event.eventName = statisticHelper.getString("login_platform", "");
        event.label = extra;
        event.source = category;
        event.title = statisticHelper.getString("show_type", "");
        event.url = statisticHelper.getString("login_mid_from", "");
        event.extra = statisticHelper.getString("phone_access_result", "");
        event.level = statisticHelper.getInt("one_click_failed_retry", 0);
        // This is milliseconds since login_token_start_time. Example: a start of 1000 and a
        // current time of 4500 give 3500; if the key is missing, the start defaults to 0 and the
        // value is the raw current time.
        event.timestamp = System.currentTimeMillis() - statisticHelper.getLong("login_token_start_time", 0);
        if (event.eventName.equalsIgnoreCase("twitter")) {
            event.index = statisticHelper.getInt("is_native", -1);
        }

        // Bind flows skip the tracker but still reach AccountEventReporter below.
        if (!"bind".equals(loginType)) {
            AccountTrackerImpl.getInstance().trackShow(event, statisticHelper);
        }

        String accountEventName = "phone";
        // Every call in this class passes "token", so this block always runs for them.
        if (TextUtils.equals(category, "token")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("login_result", event.page);
                jsonObject.put("login_type", event.eventName);
                jsonObject.put("error_string", event.label);
                jsonObject.put("step", event.source);
                jsonObject.put("token_duration", event.timestamp);
            } catch (JSONException e) {
            }
            // The callers here pass only "cancel" or "failed", so success is false for each of
            // them.
            boolean success = TextUtils.equals(event.page, "success");

            try {
                Integer.valueOf(extra);
            } catch (Exception e) {
            }
            // Reported under the event name "phone" with code 0, using extra as the error text and
            // the JSON as details.
            AccountEventReporter.report(accountEventName, success, 0, extra, jsonObject);
        }
    }

    /**
     * Each callback ignores results once the activity is destroyed; a null success result is
     * ignored too, which leaves the screen open.
     */
    public FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onCancel() {
            if (isActivityDestroyed()) {
                return;
            }
            AccountCallbackDispatcher.Companion.getInstance().notifyAuthCancel();
            logLoginEvent("cancel", "token", null);
            onBackPressed();
        }

        @Override
        public void onError(FacebookException exception) {
            if (isActivityDestroyed()) {
                return;
            }
            AccountCallbackDispatcher.Companion.getInstance().notifyAuthFailed(0, exception.toString());
            logLoginEvent("failed", "token", exception.toString());
            onBackPressed();
        }

        @Override
        public void onSuccess(LoginResult result) {
            if (isActivityDestroyed()) {
                return;
            }
            if (result == null) {
                return;
            }
            AccountCallbackDispatcher.Companion.getInstance().notifyAuthSuccess();
            // The expiry is converted from milliseconds to seconds. Example: 1500000 ms becomes
            // "1500". Facebook supplies no token secret.
            loginWithToken(result.getAccessToken().getToken(), null, String.valueOf(result.getAccessToken().getExpires().getTime() / 1000), result.getAccessToken().getUserId(),
                    loginType);
        }
    };

    public TwitterAuthCallback twitterCallback = new TwitterAuthCallback(){
        @Override
        public void onSuccess(TwitterAuthResult result) {
            if(isActivityDestroyed()) {
                return;
            }
            if(result == null) {
                return;
            }
            AccountCallbackDispatcher.Companion.getInstance().notifyAuthSuccess();
            // Twitter supplies a token secret but no expiry; the numeric user id is passed as a
            // string.
            loginWithToken(result.getToken(), result.getTokenSecret(), null, String.valueOf(result.getUserId()),
                    loginType);
        }

        @Override
        public void onFailure(String error,Throwable e) {
            if(isActivityDestroyed()) {
                return;
            }
            // Three known messages count as a cancel for logging; any other non-empty error is
            // also reported as a non-bug exception.
            boolean isCancel = false;
            if(!error.isEmpty()) {
                if("Authorize failed.".equals(error) || "Authorization failed, request was canceled.".equals(error)
                        ||"Failed to get authorization, bundle incomplete".equals(error)) {
                    isCancel = true;
                } else {
                    ErrorReporter.report(new Exception("[NOT BUG]: Twitter login failed.",e));
                }
            }

            // The dispatcher is told about failures for only two messages; every other error,
            // including "Authorization failed, request was canceled." and unknown errors, is sent
            // as a cancel.
            if("Authorize failed.".equals(error) || "Failed to get authorization, bundle incomplete".equals(error)) {
                AccountCallbackDispatcher.Companion.getInstance().notifyAuthFailed(0, error);
            } else {
                AccountCallbackDispatcher.Companion.getInstance().notifyAuthCancel();
            }

            logLoginEvent(isCancel ? "cancel":"failed", "token", error);
            onBackPressed();
        }
    };

    /**
     * On success the Google ID token becomes the login token, with no secret or expiry, and the
     * email is passed along; in a delete-account flow performLogin moves this token to
     * access_token_secret.
     */
    public GoogleCredentialHelper.GoogleLoginCallback googleCallback = new GoogleCredentialHelper.GoogleLoginCallback() {
        @Override
        public void onSignInResult(GoogleSignInResult result) {
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                AccountCallbackDispatcher.Companion.getInstance().notifyAuthSuccess();
                performLogin(result.getSignInAccount().getIdToken(), null, null, result.getSignInAccount().getId(), loginType, result.getSignInAccount().getEmail());
            } else {
                // The destroyed-activity check is applied only on the failure path.
                if (isActivityDestroyed()) {
                    return;
                }
                AccountCallbackDispatcher.Companion.getInstance().notifyAuthFailed(result.getStatus().getStatusCode(), result.getStatus().toString());
                logLoginEvent("failed", "token", result.getStatus().toString());
                onBackPressed();
            }
            // After every non-null result, success or failure, the Google client is signed out;
            // any exception is only printed.
            try {
                googleLogin.signOut(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSignInCancel() {
            if (isActivityDestroyed()) {
                return;
            }
            // A user cancel is logged with an empty error string and closes the screen.
            AccountCallbackDispatcher.Companion.getInstance().notifyAuthCancel();
            logLoginEvent("cancel", "token", "");
            onBackPressed();
        }
    };
}
