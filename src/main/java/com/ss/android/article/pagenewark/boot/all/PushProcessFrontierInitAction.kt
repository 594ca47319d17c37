package com.ss.android.article.pagenewark.boot.all

import com.bytedance.lego.init.model.InitTask

/**
 * Starts the frontier (long connection) in the push process.
 */
class PushProcessFrontierInitAction : InitTask() {
    override fun run() {
        PushProcessFrontierInitRunnable.run()
    }
}
