package com.ss.android.application.app.schema

import org.json.JSONObject

/**
 * Hands data to a web page through its bridge: each entry goes as an event of that name.
 */
object JsBridgeHelper {
    @JvmStatic
    fun sendData(params: Map<String, Any?>, bridge: IArticleJSBridge) {
        params.forEach { (name, value) ->
            val data = when (value) {
                is JSONObject -> value
                is Map<*, *> -> JSONObject(value)
                else -> JSONObject().put("value", value)
            }
            bridge.sendEvent(name, data)
        }
    }
}
