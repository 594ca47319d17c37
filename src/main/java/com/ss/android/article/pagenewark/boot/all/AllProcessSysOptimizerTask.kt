package com.ss.android.article.pagenewark.boot.all

import com.bytedance.lego.init.model.InitTask

/**
 * Installs the system optimizer's fixes in every process.
 */
class AllProcessSysOptimizerTask : InitTask() {
    override fun run() {
        SysOptimizerRunnable.INSTANCE.run()
    }
}
