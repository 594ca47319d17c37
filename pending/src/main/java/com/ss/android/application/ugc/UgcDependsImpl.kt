/*
 * Implements the UGC logger contract and is registered through ServiceBinding, so code that
 * depends on UgcLogger reaches the app's error reporter, log service, ALog2 and event dispatcher
 * through it. Errors go to ErrorReporter, log lines go to ALog2, and events are built and then
 * sent with the application instance as context.
 */
package com.ss.android.application.ugc

import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.article.ugc.depend.UgcLogger
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.utils.DimensionUtils
import org.json.JSONObject

@ServiceBinding(value = UgcLogger::class)
class UgcDependsImpl : UgcLogger {
    companion object {
        val preloadTaskNames = listOf("rd_check_df_resource", "rd_ugc_init_so_loader")
    }
    override fun reportError(e: Throwable) {
        // A throwable whose message already carries the UGC-FATAL marker is reported unchanged, so
        // it is not wrapped twice; a null message takes the wrapping branch.
        if (e.message?.contains("UGC-FATAL") == true) {
            ErrorReporter.report(e)
        } else {
            // report a new exception with detail stack
            ErrorReporter.report(
                RuntimeException("UGC-FATAL", e)
            )
        }
    }

    override fun logEvent(logType: String, message: JSONObject) {
        ServiceFactory.getService(LogService::class.java).logJson(
            BaseApplication.getInst(),
            logType,
            message
        )
    }

    override fun info(tag: String, msg: String, e: Throwable?) {
        // The stack trace is appended after a newline only when a throwable is given, so a null e
        // logs just msg; warn and error do the same.
        ALog2.info(tag, msg + if (e != null) "\n ${DimensionUtils.getStackTraceString(e)}" else "")
    }

    override fun warn(tag: String, msg: String, e: Throwable?) {
        ALog2.warn(tag, msg + if (e != null) "\n ${DimensionUtils.getStackTraceString(e)}" else "")
    }

    override fun error(tag: String, msg: String, e: Throwable?) {
        ALog2.error(tag, msg + if (e != null) "\n ${DimensionUtils.getStackTraceString(e)}" else "")
    }

    override fun sendEvent(
        tagName: String,
        map: Map<String, Any?>?,
        json: JSONObject?,
        flag: Boolean
    ) {
        // The flag picks the event type, and the rest of the steps are the same for both types.
        val event: JsonAsyncEvent = if (flag) {
            FlaggedEvent(tagName)
        } else {
            PlainEvent(tagName)
        }
        // Map and JSON are both optional and both may be applied, map first, so an event with
        // neither carries only its tag name.
        if (map != null) {
            event.extractJsonStrings(map)
        }
        if (json != null) {
            event.putJsonObjects(json)
        }

        EventDispatcher.sendEventInContext(
            BaseApplication.getInst(),
            event
        )
    }
}
