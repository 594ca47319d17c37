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
     * Holds the activity from onActivityReady until run; it is cleared after use so a later run
     * does not attach it again.
     */
    public Activity activity;

    @Override
    public void run() {
        if (activity != null) {
            ServiceFactory.getServiceOrNull(ActivityWatcher.class).attach(activity);
            AppsFlyerLib.getInstance().sendDeepLinkData(activity);
            activity = null;
        }

        // Always signalled, even when no activity was pending.
        ServiceFactory.getServiceOrNull(BoolCallback.class).onChanged(true);
    }

    @Override
    public void onActivityReady(Activity activity) {
        // A second call before run executes overwrites the pending activity.
        this.activity = activity;
        NetworkExecutors.execute(this);
    }
}
