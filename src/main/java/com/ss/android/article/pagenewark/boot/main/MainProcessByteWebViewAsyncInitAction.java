/*
 * Initialises the HybridService from ServiceFactory.getService directly on the thread that runs
 * the task, without posting anywhere.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.framework.hybird.HybridService;

public final class MainProcessByteWebViewAsyncInitAction extends InitTask {
    @Override
    public void run() {
        ServiceFactory.getService(HybridService.class).init();
    }
}
