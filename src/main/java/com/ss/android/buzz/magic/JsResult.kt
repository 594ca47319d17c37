package com.ss.android.buzz.magic

import org.json.JSONObject

/**
 * The result of a page's call to a JS plugin: code 1 for success, 0 for failure, with its data or
 * message.
 */
class JsResult(val code: Int, val data: JSONObject? = null, val message: String? = null) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("code", code)
        data?.let { put("data", it) }
        message?.let { put("msg", it) }
    }

    companion object {
        fun success(data: JSONObject? = null) = JsResult(1, data)

        fun fail(message: String) = JsResult(0, message = message)
    }
}
