/*
 * Idle task that subscribes to StateNotifier page-state changes in the main process only. Both
 * callbacks post to the main handler before touching PageStateReceiver. The receiver is looked up
 * again on every event, so one registered after this task ran is still reached, and a missing one
 * is skipped. Enabling starts timers then resumes tasks; disabling pauses timers then stops tasks.
 * pageName and reason are not read.
 */
package com.ss.android.article.pagenewark.boot.idletask;

import com.bytedance.i18n.business.framework.idle.service.PageStateReceiver;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.IdleTask;
import com.ss.android.framework.page.StateNotifier;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.utils.ProcessUtils;

public class PageListenerIdleTask extends IdleTask {
    @Override
    public void run() {
        registerPageListeners();
    }

    /**
     * Static, so it can be called outside the idle task. Each call adds one more listener, so
     * calling it twice delivers every event twice.
     */
    public static void registerPageListeners() {
        if (!ProcessUtils.INSTANCE.isMainProcess()) {
            return;
        }
        StateNotifier.getInstance().addListener(new StateNotifier.StateListener() {
            @Override
            public void onEnabled(String pageName) {
                NetworkExecutors.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PageStateReceiver receiver = ServiceFactory.getServiceOrNull(PageStateReceiver.class);
                        if (receiver != null) {
                            receiver.startTimers();
                            receiver.resumeTasks();
                        }
                    }
                });
            }

            @Override
            public void onDisabled(String pageName, String reason) {
                NetworkExecutors.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PageStateReceiver receiver = ServiceFactory.getServiceOrNull(PageStateReceiver.class);
                        if (receiver != null) {
                            receiver.pauseTimers();
                            receiver.stopTasks();
                        }
                    }
                });
            }
        });
    }
}
