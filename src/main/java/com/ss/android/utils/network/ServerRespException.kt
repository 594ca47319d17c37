package com.ss.android.utils.network

import com.google.gson.JsonElement

/**
 * The server answered, but not with success: errorCode is the response's (BaseResp.errorCode),
 * response the whole answer as JSON.
 */
class ServerRespException(
    val errorCode: String,
    message: String? = null,
    val response: JsonElement?
) : Exception(message ?: errorCode) {
    /** errorMsg: the server's whole answer. */
    constructor(errorCode: String, errorMsg: JsonElement?) : this(errorCode, null, errorMsg)

    /** cause: the failure under it, if any. */
    constructor(errorCode: String, message: String?, response: JsonElement?, cause: Throwable?) : this(errorCode, message, response) {
        cause?.let { initCause(it) }
    }
}
