/*
 * Startup task that passes the application context from BaseApplication to
 * ContextInitializer.init, only in the main process; elsewhere run returns immediately.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.utils.ProcessCheck
import com.ss.android.utils.context.ContextInitializer

class ContextInitTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ContextInitializer.init(BaseApplication.getContext())

    }
}
