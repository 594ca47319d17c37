/*
 * Implements UgcLogger with every method returning Unit at once, so errors, events, JSON messages,
 * exceptions, warnings and info passed to it are discarded.
 */
package com.ss.android.article.ugc.depend

import org.json.JSONObject

class NoOpUgcLogger : UgcLogger {

    override fun logError(tag: String, msg: String, e: Throwable?) = Unit

    override fun logEvent(
        tagName: String,
        map: Map<String, Any?>?,
        jsonObject: JSONObject?,
        flag: Boolean
    ) = Unit

    override fun logJson(logType: String, message: JSONObject) = Unit

    override fun logException(e: Throwable) = Unit

    override fun logWarning(tag: String, msg: String, e: Throwable?) = Unit

    override fun logInfo(tag: String, msg: String, e: Throwable?) = Unit

}
