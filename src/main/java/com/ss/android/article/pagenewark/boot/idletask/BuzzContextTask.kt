/*
 * Startup task that calls UserContextManager.initIfReady in the main process; in any other process
 * run returns at once.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.context.UserContextManager
import com.ss.android.utils.ProcessCheck

class BuzzContextTask: InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        UserContextManager.initIfReady()
    }

}
