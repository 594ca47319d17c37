/*
 * Idle-time task that runs only in the main process and only when a NotificationHelper service
 * exists. It registers a callback that stamps FeatureClock.lastUpdateTime with the current
 * wall-clock milliseconds, then shows a notification with the launch text, so the callback is in
 * place before the notification appears.
 */
package com.ss.android.article.pagenewark.boot.idletask;

import com.bytedance.i18n.business.framework.notify.service.NotificationHelper;
import com.bytedance.i18n.business.framework.state.FeatureClock;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.IdleTask;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.utils.ProcessUtils;

public class FrameworkIdleTask extends IdleTask {
    @Override
    public void run() {
        if (!ProcessUtils.INSTANCE.isMainProcess()) {
            return;
        }
        NotificationHelper helper = ServiceFactory.getServiceOrNull(NotificationHelper.class);
        if (helper == null) {
            return;
        }
        helper.registerCallback(() -> FeatureClock.lastUpdateTime = System.currentTimeMillis());
        helper.showNotification(BaseApplication.getContext(), "From App Launch");
    }
}
