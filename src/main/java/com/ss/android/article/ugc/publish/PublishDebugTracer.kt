package com.ss.android.article.ugc.publish

import com.bytedance.common.utility.Logger

/**
 * The publish path's debug trace: each line goes to the log under its step and stage. The message
 * is built only when debug logging is on.
 */
object PublishDebugTracer {
    private const val TAG = "PublishDebugTracer"

    val instance: PublishDebugTracer
        get() = this

    fun log(tag: String, stage: PublishDebugStage, msg: () -> String) {
        if (Logger.debug()) {
            Logger.d(TAG, "[$stage] $tag: ${msg()}")
        }
    }
}
