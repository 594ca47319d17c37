package com.ss.android.framework.imageloader.base.selector

import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The response a url list's fetch ends with: the request that was answered and the (decrypted)
 * body bytes that were selected.
 */
object ResponseSelectorBuilder {
    @JvmStatic
    fun build(request: Request, data: ByteArray): Response = Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .code(200)
        .message("OK")
        .body(ResponseBody.create(null as MediaType?, data))
        .build()
}
