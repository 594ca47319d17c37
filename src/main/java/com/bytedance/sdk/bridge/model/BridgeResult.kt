package com.bytedance.sdk.bridge.model

import org.json.JSONObject

/**
 * The result of a bridge call that goes back to the page: {"code": 1 (success) or 0 (error),
 * "msg": ..., "data": {...}}.
 */
class BridgeResult private constructor(
    val code: Int,
    val message: String?,
    val data: JSONObject?
) {
    fun toJSON(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", message ?: "")
        put("data", data ?: JSONObject())
    }

    override fun toString(): String = toJSON().toString()

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0

        @JvmStatic
        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, msg: String? = null): BridgeResult =
            BridgeResult(CODE_SUCCESS, msg, data)

        @JvmStatic
        @JvmOverloads
        fun createErrorResult(msg: String? = null, data: JSONObject? = null): BridgeResult =
            BridgeResult(CODE_ERROR, msg, data)

        /** An error whose message and data tell the page what went wrong. */
        @JvmStatic
        fun createMessageResult(msg: String?, data: JSONObject?): BridgeResult =
            BridgeResult(CODE_ERROR, msg, data)

        /** A result whose code follows its message: "success" is a success, any other an error. */
        @JvmStatic
        fun createDataResult(data: JSONObject?, msg: String?): BridgeResult = createResult(data, msg)

        @JvmStatic
        fun createResult(data: JSONObject?, msg: String?): BridgeResult =
            BridgeResult(if (msg == "success") CODE_SUCCESS else CODE_ERROR, msg, data)
    }
}
