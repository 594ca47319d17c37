/*
 * Decides whether a push message is consumed here as an alert and builds its launch intent.
 * handleAlert first runs a chain of filters for alert messages. It then resolves the open URL to a
 * web view intent, a deep link intent or the app launch intent. It marks that intent with
 * notification extras and hands it to the pass-through handler. A true result means the message
 * was consumed here, and false leaves it to the caller.
 */
package com.ss.android.application.app.notify.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.notify.NotifyPage;
import com.ss.android.application.app.notify.builder.NotifyBuilderHelper;
import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.handler.launch.LaunchIntentHelper;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.window.NotifyWindowUtils;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.kit.file.FileLogUtils;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

public class AlertHandler {
    public static final String TAG = "a";

    /**
     * Each call returns a new instance; the class keeps no state between calls.
     */
    public static AlertHandler getInstance() {
        return new AlertHandler();
    }

    public boolean handleAlert(Context context, NotificationMessage message) {

        AppSettingsManager appSettingsManager = AppSettingsManager.getInstance();

        // Only alert messages go through these filters, and the first match decides the result.
        // Global state enabled, a float window, a blocked message, alert2notify, skip-alert and a
        // non-internal URL each return false. alertft reports a filter event and returns true,
        // which consumes the message without showing anything.
        if (message.isAlert()) {
            if (GlobalState.getInstance().isEnabled()) {
                return false;
            }

            if (NotifyWindowUtils.shouldShowFloatWindow(message)) {
                return false;
            }

            if (NotifyBuilderHelper.isBlocked(message)) {
                return false;
            }

            if (message.alertft) {
                PushNotifyReporter.reportPushFilter(context, message, "Alert Article", "alert_article");
                return true;
            }

            if (message.alert2notify) {
                return false;
            }

            if (message.isSkipAlert()) {
                return false;
            }

            if (!canOpenUrl(message.openUrl, appSettingsManager)) {
                return false;
            }
        }
        String title = message.title;
        if (StringUtils.isEmpty(message.title)) {
            title = context.getString(R.string.d9);
        }

        try {
            Intent intent = null;

            boolean isPreloadArticle = false;

            // Any positive preloadArticle counts as a preload, while zero or a negative value does
            // not.
            if ((message.preloadArticle > 0)) {
                isPreloadArticle = true;
            }

            String urlString = message.openUrl;

            if (!StringUtils.isEmpty(urlString)) {
                Uri uri = Uri.parse(urlString);

                String scheme = uri.getScheme();
                String host = uri.getHost();

                if (("sslocal".equals(scheme)) && ("webview".equals(host))) {
                    intent = AdsAppBaseActivity.createWebViewIntent(context, uri);
                } else {
                    if ("sslocal".equals(scheme)) {
                        urlString = AdsAppBaseActivity.normalizeSchemeUrl(urlString);
                        uri = Uri.parse(urlString);
                    }

                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);

                    if (AdsAppBaseActivity.isSelfScheme(scheme)) {
                        intent.putExtra("is_from_self", true);
                    }
                    intent.setData(uri);

                    appSettingsManager.handleDeepLink(urlString,
                            isPreloadArticle,
                            "Alert",
                            LaunchIntentHelper.buildExtras(message));
                }
            }

            // With no URL, or if the web view intent came back null, the code falls back to the
            // app launch intent; if that is also null, the message is not consumed.
            if (intent == null) {
                intent = AppIntentFactory.getLaunchIntent(context, null);
            }

            if (intent == null) {
                return false;
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_notification", true);
                // msg_from is 2 for alerts and 1 otherwise, matching the 1 that MessageShowHandler
                // sets for notifications.
                intent.putExtra("msg_from", message.isAlert() ? 2 : 1);

                EventParamHelper paramHelper = new EventParamHelper(null, NotifyPage.class.getName());
                if (message.isAlert()) {
                    paramHelper.put("enter_from", "click_news_alert");
                    paramHelper.put("comment_click_by", "click_news_notify");
                } else {
                    paramHelper.put("enter_from", "click_news_notify");
                    paramHelper.put("comment_click_by", "click_other");
                }
                intent.putExtras(paramHelper.toBundle((Bundle) null));

                LaunchIntentHelper.attachMessage(intent, message);
                // The message is consumed when pass-through handling takes the intent. Otherwise,
                // a message flagged to report not-showing logs alert_not_show and is still
                // consumed, and any other message returns false.
                if (LaunchIntentHelper.handlePassThrough(message.passThrough, context, intent)) {
                    return true;
                }
                if (message.shouldReportNotShow()) {
                    PushNotifyReporter.reportNotifyFail(context, message, "alert_not_show");
                    return true;
                }
                return false;
            }

        } catch (Exception e) {
            // Any exception while building the intent is logged, and the method then returns
            // false.
            FileLogUtils.log(context, "can not get launch intent: " + e);
        }

        return false;
    }

    /**
     * A null manager lets any URL through; otherwise only URLs the manager treats as internal
     * pass.
     */
    private boolean canOpenUrl(String url, AppSettingsManager manager) {
        if (manager != null) {
            return manager.isInternalLink(url);
        }
        return true;
    }
}
