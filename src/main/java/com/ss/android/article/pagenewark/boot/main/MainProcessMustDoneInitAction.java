/*
 * Calls FeatureLifecycle.onLoad when that service exists. Then, if the application holder has a
 * task queue, it adds a SplashStartupTask and flushes the queue. onLoad always comes before the
 * flush, and without a queue the splash task is not queued at all.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.state.FeatureLifecycle;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.TaskQueue;
import com.ss.android.buzz.init.SplashStartupTask;

public final class MainProcessMustDoneInitAction extends InitTask {
    @Override
    public void run() {
        FeatureLifecycle featureLifecycle = ServiceFactory.getServiceOrNull(FeatureLifecycle.class);
        if (featureLifecycle != null) {
            featureLifecycle.onLoad();
        }
        TaskQueue taskQueue = BaseApplication.Holder.get().getTaskQueue();
        if (taskQueue != null) {
            taskQueue.addTask((Runnable) new SplashStartupTask());
            taskQueue.flush();
        }
    }
}
