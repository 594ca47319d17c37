/*
 * Sets up the push SDK in three steps that the app calls separately. initPushSdk registers
 * MessageDepend, configures channels, gives app identity to MessageAppManager and registers the
 * notification handler. initPushSdkSettings applies settings and checks notification status.
 * initPushSdkIntoAppLog turns on push in AppLog and subscribes the push config service to AppLog
 * config updates. isPushSdkUrl recognises the SDK's token, sender and notify-status requests by
 * host and path.
 */
package com.jalnelin.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.config.PushConfig;
import com.bytedance.i18n.business.framework.push.service.AppLogConfigService;
import com.bytedance.i18n.business.framework.push.service.PushConfigService;
import com.bytedance.i18n.business.framework.push.service.PushNotifyStatusService;
import com.bytedance.i18n.business.framework.push.service.PushSdkService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.notify.NotifyMessageHandler;
import com.ss.android.common.applog.AppLog;
import com.ss.android.framework.statistic.ErrorLogger;
import com.ss.android.pushmanager.AppInfoProvider;
import com.ss.android.pushmanager.PushManagerConfig;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.utils.AppStateHelper;

public class PushSdkHelper implements PushSdkService {
    /**
     * Static, so one run marks setup as done for every instance of this class.
     */
    private static volatile boolean sInited;

    @Override
    public synchronized void initPushSdk(final Context context) {
        if (sInited) {
            return;
        }

        try {
            PushManagerConfig.setMessageDepend(MessageDepend.inst());
            ServiceLocator.getService(PushConfigService.class).configChannels();
            // The provider reads identity from PushConfig constants on each call and keeps the
            // context given to initPushSdk.
            MessageAppManager.inst().initOnApplication(context, new AppInfoProvider() {
                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                public int getAid() {
                    return PushConfig.AID;
                }

                @Override
                public String getAppName() {
                    return PushConfig.APP_NAME;
                }

                @Override
                public String getVersion() {
                    return PushConfig.VERSION_NAME;
                }

                @Override
                public int getVersionCode() {
                    return PushConfig.VERSION_CODE;
                }

                @Override
                public String getTweakedChannel() {
                    return PushConfig.TWEAKED_CHANNEL;
                }
            });
            MessageAppManager.inst().registerMessageHandler(new NotifyMessageHandler());
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
        // Set after the try block, so a run that threw still counts as done, and later calls
        // return early without retrying.
        sInited = true;
    }

    @Override
    public void initPushSdkSettings(Context context) {
        try {
            ServiceLocator.getService(PushConfigService.class).configSetting();
            com.ss.android.message.PushComponentInitializer.init(context);
            //NotifyStatus校验
            ServiceLocator.getService(PushNotifyStatusService.class).checkNotifyStatusState(context);
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    public void initPushSdkIntoAppLog(Context context) {
        try {
            AppLog.setPushSdkEnabled(true);
            // AppLog's push flag is set in every process before this check. Only the listener
            // registration is limited to the main process, and any exception is ignored.
            if (!AppStateHelper.state.isMainProcess()) {
                return;
            }
            ServiceLocator.getService(AppLogConfigService.class).addAppLogConfigUpdateListener(ServiceLocator.getService(PushConfigService.class));
        } catch (Throwable e) {
        }
    }

    /**
     * 以下url不判断query参数
     */
    @Override
    public boolean isPushSdkUrl(String url) {
        try {
            // Any exception while parsing or comparing gives false.
            Uri uri = Uri.parse(url);
            if (sameHostAndPath(uri, PushManagerConfig.getTokenSendUrl()) ||
                    sameHostAndPath(uri, PushManagerConfig.getUpdateSenderUrl()) ||
                    sameHostAndPath(uri, PushManagerConfig.getNotifyStatusUrl())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean sameHostAndPath(Uri uri1, Uri uri2) {
        return uri1 != null && uri2 != null &&
                uri1.getHost().equals(uri2.getHost()) &&
                uri1.getPath().equals(uri2.getPath());
    }

    private static boolean sameHostAndPath(Uri uri, String url2) {
        if (uri == null || TextUtils.isEmpty(url2)) {
            return false;
        } else {
            Uri uri2 = Uri.parse(url2);
            return uri.getHost().equals(uri2.getHost()) &&
                    uri.getPath().equals(uri2.getPath());
        }

    }

}
