package com.ss.android.article.pagenewark.boot.all

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.lego.init.model.InitTask

/**
 * Sets the log level of every process: Logger writes its debug lines only in debug mode, which
 * follows the build's debug flag.
 */
class AllProcessDebugLevelInitAction : InitTask() {
    override fun run() {
        GlobalState.debugMode = GlobalState.debug
    }
}
