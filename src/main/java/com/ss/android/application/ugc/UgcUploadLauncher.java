/*
 * Gates UGC upload actions on login, registered through ServiceBinding as the LoginGate service. A
 * logged-in user with an upload path gets onResult(true) at once. Otherwise control passes to the
 * account service's doAfterLogin, whose Boolean outcome reaches the action through
 * handleLoginResult. An activity that is not a FragmentActivity cannot start that flow, so the
 * action gets onResult(false).
 */
package com.ss.android.application.ugc;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.spipe.LoginActionListener;
import com.ss.android.article.ugc.depend.UgcDependencies;
import com.ss.android.article.ugc.upload.listeners.LoginAction;
import com.ss.android.article.ugc.upload.listeners.LoginGate;
import com.ss.android.article.ugc.upload.ttuploader.UploadPathProvider;
import com.ss.android.buzz.account.AccountService;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.ErrorReporter;

import kotlin.Unit;

@ServiceBinding(LoginGate.class)
public class UgcUploadLauncher implements LoginGate {

    @Override
    public void checkLoginAndDoAction(
            final LoginAction loginAction, Activity activity, String type, EventParamHelper helper
    ) {

        // Logged in but without an upload path: report it and log out so the login flow runs again.
        if (SpipeData.getInstance().isLogin()) {
            // The upload path is looked up for the given activity. A null path falls through to
            // the login flow below after the logout.
            if (ServiceFactory.getService(UploadPathProvider.class).getUploadPath(activity) != null) {
                if (loginAction != null) {
                    loginAction.onResult(true);
                }
                return;
            } else {
                UgcDependencies.AppDependencyHost.getInstance().getMonitor().report("ugc_upload_server",
                        "tt_image: no_cookie", null);
                ServiceFactory.getServiceOrNull(LoginActionListener.class).onLogout();
            }
        }

        if (activity instanceof FragmentActivity) {
            AccountService as = ServiceFactory.getServiceOrNull(AccountService.class);
            // Login runs under the "ugc_post" and "default" arguments, and the callback passes its
            // Boolean result on unchanged.
            as.doAfterLogin((FragmentActivity) activity, "ugc_post", "default", loginSuccess -> handleLoginResult(loginAction, loginSuccess));
        } else {
            if (loginAction != null) {
                loginAction.onResult(false);
                // The error is reported only when a loginAction exists, so with a null action this
                // case produces no report.
                ErrorReporter.report(new RuntimeException("activity is not a fragmentActivity"));
            }
        }
    }

    /**
     * Adapts the login result to the Kotlin callback shape. It passes the Boolean to the listener
     * when one is present and returns null as the Unit result.
     */
    public static Unit handleLoginResult(
            LoginAction listener,
            Boolean loginSuccess
    ) {
        if (listener != null) {
            listener.onResult(loginSuccess);
        }
        return null;
    }
}
