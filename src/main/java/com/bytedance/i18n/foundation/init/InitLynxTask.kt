/*
 * An init task that starts the Lynx SDK when settings enable it or the checker service asks for
 * it. It times the initialization and reports the outcome and duration as an event.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.foundation.init_lynx.LynxInitializer
import com.bytedance.i18n.foundation.settings.ILynxSettings
import com.bytedance.i18n.lynx.event.LynxInitEvent
import com.bytedance.i18n.lynx.service.LynxInitChecker
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

class InitLynxTask : InitTask() {
    override fun run() {
        val lynxSettings: ILynxSettings = ServiceLocator.getService(ILynxSettings::class)
        val lynxConfig = lynxSettings.lynxConfig
        // A missing setting counts as disabled.
        val enableLynx = lynxConfig.lynxSdkEnable ?: false
        // The checker service is only consulted when the settings leave Lynx disabled
        if (enableLynx || ServiceFactory.getService(LynxInitChecker::class.java).shouldInitLynx()) {
            // Elapsed time runs from here until LynxInitializer invokes the completion callback,
            // whose Boolean argument is reported as success or failure.
            val startTime = System.currentTimeMillis()
            LynxInitializer.initLynx {
                if (it) {
                    reportInitEvent("init_task", System.currentTimeMillis() - startTime,true)
                } else {
                    reportInitEvent("init_task", System.currentTimeMillis() - startTime,false)
                }
            }
        }
    }

   /**
    * Builds a LynxInitEvent with the task name, outcome and elapsed milliseconds, then hands it to
    * the EventDispatcher.
    */
   private fun reportInitEvent(taskName: String, duration: Long, result: Boolean) {
        val lynxInitEvent = LynxInitEvent()
        lynxInitEvent.setEventName(taskName)
        lynxInitEvent.setSuccess(result)
        lynxInitEvent.setDuration(duration)
        EventDispatcher.sendEvent(lynxInitEvent)
    }
}
