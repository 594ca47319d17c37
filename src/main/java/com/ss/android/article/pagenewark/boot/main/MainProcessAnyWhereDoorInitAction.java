/*
 * Starts NetworkService only when GlobalState.debug is true; otherwise the task does nothing.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.network.NetworkService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;

public final class MainProcessAnyWhereDoorInitAction extends InitTask {
    @Override
    public void run() {
        if (GlobalState.debug) {
            ServiceFactory.getService(NetworkService.class).start();
        }
    }
}
