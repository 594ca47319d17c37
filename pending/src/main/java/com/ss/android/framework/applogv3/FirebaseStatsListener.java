/*
 * Bridges device-registration callbacks to Firebase Analytics user identity and the in-app event
 * pipeline, through one shared INSTANCE.
 */
package com.ss.android.framework.applogv3;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.PageEvents;

public class FirebaseStatsListener implements DeviceRegisterManager.DeviceRegisterListener {

    public static final FirebaseStatsListener INSTANCE = new FirebaseStatsListener();

    /**
     * Passes its name argument to Firebase as the user id; the event argument is not read.
     */
    @Override
    public void logEvent(String name, String event) {
        FirebaseAnalytics.getInstance(BaseApplication.getAppContext()).setUserId(name);
    }

    /**
     * Only a login updates Firebase, using the id from the account service; on false nothing runs,
     * so the earlier Firebase user id stays in place.
     */
    @Override
    public void onUserIdChanged(boolean isLogin) {
        if (isLogin) {
            FirebaseAnalytics.getInstance(BaseApplication.getAppContext())
                    .setUserId(ServiceFactory.getServiceOrNull(AccountInfoService.class).getUserId());
        }
    }

    /**
     * Sends an app-register page event only when the device is registered; isNewUserMode does not
     * affect the result.
     */
    @Override
    public void onSessionChanged(boolean isNewUserMode, boolean isRegisteredDevice) {
        if (isRegisteredDevice) {
            EventDispatcher.sendEventInContext(BaseApplication.getAppContext(), new PageEvents.AppRegisterEvent());
        }
    }
}
