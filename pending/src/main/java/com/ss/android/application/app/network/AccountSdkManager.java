/*
 * Keeps the account SDK and token SDK in step and reacts when a session expires. init must run
 * first: it sets the account host, copies the current logged-in state into AccountStateManager,
 * gives TokenManager its host whitelist and refresh interval, sets the session-check interval, and
 * registers onTokenUpdated with SessionExpiryNotifier. On expiry, onTokenUpdated sends an event
 * and passes the failing request's headers to TokenManager. If the token SDK settings allow it, it
 * then logs out through LoginActionListener, with the shared accountListener attached for that one
 * logout. It may also show an error dialog whose retry action, performLogout, starts the login
 * flow again.
 */
package com.ss.android.application.app.network;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.sdk.account.state.AccountStateManager;
import com.bytedance.ttnet_wrapper.model.request.HttpRequest;
import com.ss.android.SessionCheckConfig;
import com.ss.android.account.AccountSdkConfig;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.spipe.LoginActionListener;
import com.ss.android.application.app.tokensdk.AccountErrorDialog;
import com.ss.android.application.social.account.business.model.AccountHost;
import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.application.social.account.business.session.SessionExpiryNotifier;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.account.AccountService;
import com.ss.android.buzz.event.BuzzEventSenderKt;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.buzz.switchaccount.SwitchAccountConfig;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.token.TokenConfig;
import com.ss.android.token.TokenHeader;
import com.ss.android.token.TokenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class AccountSdkManager {
    /**
     * Shared listener that onTokenUpdated attaches before calling logout; both callbacks detach it
     * again, so each attachment covers a single logout attempt.
     */
    public static AccountActionListener accountListener = new AccountActionListener() {
        @Override
        public void onSuccess() {
            // A failure in the switch-account logout is only printed, so the logout-success event
            // and the self-removal below still run.
            try {
                ServiceFactory.getService(SwitchAccountConfig.class).getAccountManager().onLogout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BuzzEventSenderKt.send(new BuzzEvents.AccountLogoutSuccess("passport_logout"));
            // getAccountListener returns this same static instance, so this removes exactly what
            // onTokenUpdated added.
            ServiceFactory.getServiceOrNull(LoginActionListener.class).removeAccountListener(getAccountListener());
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // On error, no logout event is sent; the listener is only detached.
            ServiceFactory.getServiceOrNull(LoginActionListener.class).removeAccountListener(getAccountListener());
        }
    };

    public static AccountActionListener getAccountListener() {
        return accountListener;
    }

    public static Map<String, String> getUrlTokens(String url) {
        return TokenManager.getRequestHeaders(url);
    }

    /**
     * Casts to AppCompatActivity to reach its fragment manager; onTokenUpdated calls this only
     * after an instanceof AppCompatActivity check. Retry leads to performLogout.
     */
    public static void showAccountErrorDialog(Activity activity) {
        final AccountErrorDialog accountErrorDialog = new AccountErrorDialog();
        accountErrorDialog.setRetryAction(() -> performLogout(activity));
        accountErrorDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "AccountSdkManager");
    }

    /**
     * Starts the login flow through AccountService with the source tag "passport_logout". The Unit
     * return type lets this method serve as the dialog's retry lambda; the value returned is null.
     */
    public static Unit performLogout(Activity context) {
        ServiceFactory.getServiceOrNull(AccountService.class).loginWithCallback((AppCompatActivity)context,"passport_logout", ()->{
            return nullUnit();
        });
        return null;
    }

    /**
     * A null map gives null, not an empty list; otherwise each entry becomes one TokenHeader in
     * iteration order, e.g. {"a": "1"} gives [TokenHeader("a", "1")].
     */
    public static List<TokenHeader> toTokenList(Map<String, String> headers) {
        List<TokenHeader> tokens = null;

        if (headers != null) {
            tokens = new ArrayList<>();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                tokens.add(new TokenHeader(header.getKey(), header.getValue()));
            }
        }

        return tokens;
    }

    /**
     * The logged-in flag is read from AccountService once, here; later changes are not copied by
     * this method.
     */
    public static void init(Context context) {
        AccountSdkConfig.setAccountHost(new AccountHost());
        AccountStateManager.getInstance(context)
                .setLoggedIn(ServiceFactory.getService(AccountService.class).isLoggedIn());

        // hosts handled by the token sdk
        List<String> domainWhiteList = new ArrayList<>();
        domainWhiteList.add("service-one.example");
        domainWhiteList.add("service-two.example");
        domainWhiteList.add("service-three.example");

        // The same list object goes both to the static whitelist setter and into the TokenConfig
        // below.
        TokenManager.setHostWhiteList(domainWhiteList);
        // The token update interval of 1,200,000 is twice the 600,000 session-check interval set
        // just below.
        TokenManager.init(context, new TokenConfig()
                .setUpdateInterval(1200000L)
                .setEnabled(true)
                .setHostWhiteList(domainWhiteList));

        SessionCheckConfig config = new SessionCheckConfig();
        config.setInterval(600000L);
        AccountSdkConfig.setSessionCheckConfig(config);
        // From here on, every session-expiry notification runs onTokenUpdated with the request's
        // URL and the request, which may be null.
        SessionExpiryNotifier.addListener(AccountSdkManager::onTokenUpdated);
    }


    /**
     * The expiry event and the TokenManager notice are always sent. Logout only happens when
     * isLogoutEnable is true, and the dialog only when isDialogEnable is also true.
     */
    public static void onTokenUpdated(String url, HttpRequest request) {
        EventDispatcher.sendEvent(new BuzzEvents.AccountSessionExpired());
        // With a null request, TokenManager receives null headers; otherwise it receives the
        // request headers converted by toTokenList.
        TokenManager.onSessionExpired(url, request == null ? null : toTokenList(request.getHeaders()), false, null);

        if (((BuzzSettings.TokenSdkConfig) BuzzSettings.INSTANCE.getTokenSdkConfig().getValue()).isLogoutEnable()) {
            BuzzEventSenderKt.send(new BuzzEvents.AccountLogoutClick("passport_logout", true));
            // The listener is added before logout() so that logout's success or error callback
            // reaches it.
            ServiceFactory.getServiceOrNull(LoginActionListener.class).addAccountListener(accountListener);
            ServiceFactory.getServiceOrNull(LoginActionListener.class).logout();
            if (((BuzzSettings.TokenSdkConfig) BuzzSettings.INSTANCE.getTokenSdkConfig().getValue()).isDialogEnable()) {
                Activity currentActivity = AppSettingsManager.getInstance().getCurrentActivity();
                if (currentActivity instanceof AppCompatActivity) {
                    // The dialog is posted with runOnUiThread so it is shown on the activity's UI
                    // thread, whichever thread delivered the expiry.
                    currentActivity.runOnUiThread(() -> showAccountErrorDialog(currentActivity));
                }
            }
        }
    }

    /**
     * Returns null typed as Unit, for use as the login callback's result.
     */
    public static Unit nullUnit() {
        return null;
    }
}
