// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer.config

import java.util.concurrent.TimeUnit

/**
 * When [com.ss.android.commons.dynamic.installer.DynamicInstaller.refresh] asks again for a
 * feature: a failed install after [failRetryInterval], one still without a result after
 * [waitRetryInterval] (both in ms).
 */
class InitConfigurator private constructor() {
    @Volatile
    var waitRetryInterval: Long = TimeUnit.MINUTES.toMillis(15)
        private set

    @Volatile
    var failRetryInterval: Long = TimeUnit.MINUTES.toMillis(5)
        private set

    fun setRetryInterval(block: InitConfigurator.() -> Unit) {
        block()
    }

    fun setWaitRetryInterval(interval: Long) {
        waitRetryInterval = interval
    }

    fun setFailRetryInterval(interval: Long) {
        failRetryInterval = interval
    }

    companion object {
        private val instance = InitConfigurator()

        @JvmStatic
        fun getInstance(): InitConfigurator = instance
    }
}
