package com.bytedance.ttnet_wrapper.model

import com.bytedance.retrofit2.u
import java.io.InputStream

/**
 * An HTTP answer whose body is read as a stream: the body and its length.
 */
interface StreamingResponse {
    fun getContentLength(): Long

    fun getStream(): InputStream

    /**
     * The HTTP layer's response, with its timing, where the requester kept one; null for a body
     * read on its own.
     */
    val response: u<*>?
        get() = null
}
