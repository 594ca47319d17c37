/*
 * Startup task that, in the main process and when AppConfig enables stack leak checking, registers
 * LeakReporter with StackLeakChecker, sets its interval and enables it; each leak reported after
 * that is sent as a StackLeakEvent.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.sysoptimizer.StackLeakChecker
import com.bytedance.sysoptimizer.StackLeakItem
import com.ss.android.application.app.core.config.AppConfig
import com.ss.android.framework.statistic.asyncevent.AsyncEvent as Event
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.utils.ProcessCheck
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState

class StackLeakTask : InitTask() {

    object LeakReporter : StackLeakChecker.StackLeakListener {

        override fun onLeakReport(leaks: ArrayList<StackLeakItem>) {
            for (l in leaks) {
                if (GlobalState.debug) {
                }
                // The brief joins the library name and the offset in hex, so soName libx.so with
                // offset 4096 gives libx.so - 1000.
                val event: Event = StackLeakEvent(
                    l.soName, l.leakItem,
                    l.soName + " - " + java.lang.Long.toHexString(l.offset)
                )
                EventDispatcher.sendEvent(event)
            }
        }
    }

    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        if (AppConfig.isStackLeakEnabled) {
            registerLeakChecker()
        }
    }

    private fun registerLeakChecker() {
        StackLeakChecker.registerStackLeakListener(LeakReporter)
        // The second argument is leakCheckFactor times 60,000,000; for example, factor 2 gives
        // 120,000,000.
        StackLeakChecker.setInterval(
            AppConfig.leakCheckInterval().toLong(),
            AppConfig.leakCheckFactor() * 6 * 10000000L
        )
        StackLeakChecker.enableChecker(null)
    }

    companion object

}
