/*
 * Defines logging for named indicators with an optional unit and for JSON events; NoOpEventLogger
 * discards every call.
 */
package com.ss.android.application.app.statistics

import org.json.JSONObject

interface AppEventLogger {
    fun logIndicator(name: String, value: Any, unit: String = "")

    fun logEvent(eventName: String, jsonObject: JSONObject)

    class NoOpEventLogger : AppEventLogger {
        override fun logIndicator(name: String, value: Any, unit: String) { }

        override fun logEvent(eventName: String, jsonObject: JSONObject) { }
    }
}
