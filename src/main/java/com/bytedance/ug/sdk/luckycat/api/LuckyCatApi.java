package com.bytedance.ug.sdk.luckycat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;
import com.bytedance.ug.sdk.luckycat.api.model.InviteFriendParams;
import com.bytedance.ug.sdk.luckycat.api.model.OpenParams;
import com.bytedance.ug.sdk.luckycat.impl.core.ActivityTracker;
import com.bytedance.ug.sdk.luckycat.impl.core.DefaultUrlConfig;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatActiveStatusManager;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatSettings;
import com.bytedance.ug.sdk.luckycat.impl.core.UrlConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.request.BaseRequest;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUrlHandler;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlHelper;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

import org.json.JSONObject;

/**
 * The LuckyCat SDK's entry points for the host: start-up, the task pages and the task rewards.
 */
public class LuckyCatApi {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LuckyCatApi() {
    }

    /**
     * Starts the SDK once: takes the application, points its requests at the app's API server
     * when the host gave no URL config, tracks the activities and fetches the LuckyCat settings.
     */
    public static synchronized void launch() {
        LuckyCatManager manager = LuckyCatManager.getInstance();
        if (manager.initialized) {
            return;
        }
        Application application = GlobalState.application;
        if (application == null) {
            LuckyCatLogger.log("LuckyCatApi", "launch without application");
            return;
        }
        manager.application = application;
        manager.context = application;
        if (manager.urlConfig == null) {
            manager.urlConfig = new DefaultUrlConfig();
        }
        manager.initialized = true;
        ActivityTracker.getInstance().register(application);
        LuckyCatActiveStatusManager.inst().initStatus();
        LuckyCatSettings.getInstance().fetchSettings();
    }

    /**
     * Opens the task center page (the settings' task tab url); enterFrom, when given, goes with it.
     */
    public static boolean openTaskCenter(Context context, String enterFrom) {
        LuckyCatManager manager = LuckyCatManager.getInstance();
        if (context == null || manager.settingsProvider == null) {
            return false;
        }
        String url = manager.getTaskTabUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            url = UrlHelper.appendQueryParam(url, "enter_from", enterFrom);
        }
        return LuckyCatUrlHandler.openUrl(context, url);
    }

    /**
     * A web or polaris url opens in the LuckyCat browser, with its title and status bars hidden as
     * the params say; any other schema names a page of the host's UI config.
     */
    public static boolean openPage(Context context, OpenParams params) {
        if (context == null || params == null || TextUtils.isEmpty(params.getSchema())) {
            return false;
        }
        String schema = params.getSchema();
        if (!UrlUtils.isSupportedUrl(schema)) {
            LuckyCatManager.getInstance().launchPage(context, schema);
            return true;
        }
        if (params.isHideTitle()) {
            schema = UrlHelper.appendQueryParam(schema, "hide_bar", "1");
        }
        if (params.isHideBar()) {
            schema = UrlHelper.appendQueryParam(schema, "hide_status_bar", "1");
        }
        return LuckyCatUrlHandler.openUrl(context, schema);
    }

    public static boolean openSchema(Context context, String schema) {
        return LuckyCatUrlHandler.openUrl(context, schema);
    }

    /**
     * The account changed: the active status is worked out again for the signed-in user.
     */
    public static void updateLoginState(boolean isLogin) {
        LuckyCatLogger.log("LuckyCatApi", "updateLoginState " + isLogin);
        LuckyCatActiveStatusManager.inst().onAccountRefresh();
    }

    public static void refreshRemoteConfig() {
        LuckyCatSettings.getInstance().fetchSettings();
    }

    /**
     * Reports a done task to the LuckyCat server (task/done/{taskId}, the json as body) and hands
     * its answer's data, or its error code and tips, to the callback on the main thread.
     */
    public static void getReward(final String taskId, final JSONObject params, final RequestCallback callback) {
        RequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String message = "success";
                JSONObject data = null;
                try {
                    String url = LuckyCatManager.getInstance().getTaskDoneUrl() + taskId;
                    data = BaseRequest.call(url, params != null ? params : new JSONObject());
                } catch (BaseRequest.LuckyCatException e) {
                    code = e.code;
                    message = e.getMessage();
                } catch (Throwable t) {
                    code = -1;
                    message = t.toString();
                }
                final int resultCode = code;
                final String resultMessage = message;
                final JSONObject resultData = data;
                if (callback == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            callback.onSuccess(resultData);
                        } else {
                            callback.onFailed(resultCode, resultMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the invite-friends page (UrlConfigManager's invite url) in the LuckyCat browser, with
     * its invite type and bars as the params say; after sign-in when they ask for it.
     */
    public static boolean openInviteFriendPage(final Activity activity, InviteFriendParams params) {
        String url = UrlConfigManager.getInstance().getUrl(UrlConfigManager.TYPE_INVITE_FRIEND);
        if (activity == null || params == null || TextUtils.isEmpty(url)) {
            return false;
        }
        url = UrlHelper.appendQueryParam(url, "invite_type", String.valueOf(params.getInviteType()));
        if (params.isHideNavBar()) {
            url = UrlHelper.appendQueryParam(url, "hide_bar", "1");
        }
        if (params.isHideStatusBar()) {
            url = UrlHelper.appendQueryParam(url, "hide_status_bar", "1");
        }
        final String page = url;
        if (params.isNeedLogin() && !LuckyCatManager.getInstance().isLoggedIn()) {
            LuckyCatManager.getInstance().startLogin(activity, new LoginCallback() {
                @Override
                public void onSuccess() {
                    LuckyCatUrlHandler.openUrl(activity, page);
                }

                @Override
                public void onFailed(int code, String message) {
                    LuckyCatLogger.log("LuckyCatApi", "invite page not opened, sign-in failed: " + code);
                }
            });
            return true;
        }
        return LuckyCatUrlHandler.openUrl(activity, page);
    }
}
