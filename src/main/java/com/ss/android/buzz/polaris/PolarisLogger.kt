/*
 * Logs events with JSON params; exposes enabled flag, session id, timestamp.
 */
package com.ss.android.buzz.polaris

import org.json.JSONObject

interface PolarisLogger {

    val isEnabled: Boolean

    val sessionId: String

    val timestamp: Long

    fun logEvent(event: String?, params: JSONObject?)

}
