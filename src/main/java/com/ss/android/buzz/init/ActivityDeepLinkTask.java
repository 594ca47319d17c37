package com.ss.android.buzz.init;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.notify.service.BoolCallback;
import com.bytedance.i18n.business.framework.legacy.service.tracking.ActivityWatcher;
import com.bytedance.i18n.business.framework.state.ActivityCallback;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.network.threadpool.NetworkExecutors;

/**
 * 在后台线程中处理 Activity 关联服务与 AppsFlyer 深度链接上报
 */
@ServiceBinding(value = ActivityCallback.class)
public class ActivityDeepLinkTask implements ActivityCallback, Runnable {

    /**
     * Holds an activity for the next run; it is cleared after use so a later run
     * does not attach it again.
     */
    public Activity activity;

    @Override
    public void run() {
        Activity pending;
        synchronized (this) {
            pending = activity;
            activity = null;
        }
        handle(pending);
    }

    private void handle(Activity activity) {
        if (activity != null) {
            ServiceFactory.getServiceOrNull(ActivityWatcher.class).attach(activity);
            AppsFlyerLib.getInstance().sendDeepLinkData(activity);
        }

        // Always signalled, even when no activity was pending.
        ServiceFactory.getServiceOrNull(BoolCallback.class).onChanged(true);
    }

    @Override
    public void onActivityReady(final Activity activity) {
        // Each call handles its own activity.
        NetworkExecutors.execute(new Runnable() {
            @Override
            public void run() {
                handle(activity);
            }
        });
    }
}
