/*
 * Looks up the Task service and calls execute once each time this task runs; if no Task is
 * registered, nothing happens.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.legacy.service.callback.Task;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;

public final class MainProcessEventBusInitAction extends InitTask {
    @Override
    public void run() {
        Task task = ServiceFactory.getServiceOrNull(Task.class);
        if (task != null) {
            task.execute();
        }
    }
}
