/*
 * Merges the JSON of a list of actions into one object, either on the caller's thread or in a
 * coroutine on the background dispatcher that passes the result to a callback.
 */
package com.ss.android.framework.statistic.asyncevent

import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.app.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

fun List<AsyncEventAction>.toJson(): JSONObject {
    var jsonObject = JSONObject()
    // Actions are merged in list order with the running result as the first argument, so
    // precedence on shared keys follows combineJsonObjects.
    forEach { jsonObject = AppUtils.combineJsonObjects(jsonObject, it.toJson()) }
    return jsonObject
}

fun List<AsyncEventAction>.toJsonAsync(callback: ((JSONObject) -> Unit), event: AsyncEvent2) {
    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
        var jsonObject = JSONObject()
        forEach {
            try {
                jsonObject = AppUtils.combineJsonObjects(jsonObject, it.toJson())
            } catch (e: Exception) {
                ErrorReporter.reportError(Exception("toJsonAsync Failed: ${(event as? AsyncEvent)?.getEventName() ?: event.javaClass.simpleName} with ${it.action}", e))
                // A failing action is reported and discards everything merged so far, and later
                // actions merge into the new empty object.
                jsonObject = JSONObject()
            }
        }

        callback(jsonObject)
    }
}
