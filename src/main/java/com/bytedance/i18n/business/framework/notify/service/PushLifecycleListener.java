package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceBinding;
import com.fcm.util.FcmPushUtil;
import com.jalnelin.scheduling.AlarmScheduler;
import com.ss.android.application.app.notify.NotifyMessageHandler;
import com.ss.android.i18n.wschannel.WsChannelManager;
import com.ss.android.push.PushServiceStandIn;
import com.ss.android.pushmanager.PushConfig;

/**
 * The push side's start (PushSdkInitAction): the app's receivers of the push service and of the
 * web-socket channel are registered and the device token is sent to the push server; at idle
 * time (LegacyBridgeTask) the alarm job is set.
 */
@ServiceBinding(LifecycleListener.class)
public class PushLifecycleListener implements LifecycleListener {
    // SendGcmTokenUtil's trigger of a send at the push service's register.
    private static final int TRIGGER_SDK_REGISTER = 1;

    @Override
    public void onStart(Context context) {
        // The push server's calls go to the app's API server.
        PushConfig.setBaseUrl(UrlConstants.buildApiUrl("/api/" + UrlConstants.AID));
        PushServiceStandIn.register(context, new NotifyMessageHandler());
        // Registered with the push service, the app sends the device token it was given.
        FcmPushUtil.sendToken(context, TRIGGER_SDK_REGISTER);
        WsChannelManager.INSTANCE.init();
    }

    /**
     * The idle-time part (LegacyBridgeTask): the alarm job is set.
     */
    @Override
    public void onStop(Context context) {
        AlarmScheduler.getInstance().start();
    }
}
