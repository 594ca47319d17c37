package com.ss.android.article.pagenewark.boot.miniapp

import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.AppInit
import com.tt.miniapphost.MiniAppHost

/**
 * Starts the mini-app host in the ":miniapp" process.
 */
class MiniAppProcessAction : InitTask() {
    override fun run() {
        MiniAppHost.init(AppInit.sApplication)
    }
}
