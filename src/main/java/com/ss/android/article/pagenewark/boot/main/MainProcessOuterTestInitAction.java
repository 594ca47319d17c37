/*
 * Runs the OnceAction service each time this task runs, using getService rather than the
 * null-returning lookup.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.buzz.OnceAction;

public final class MainProcessOuterTestInitAction extends InitTask {
    @Override
    public void run() {
        ServiceFactory.getService(OnceAction.class).run();
    }
}
