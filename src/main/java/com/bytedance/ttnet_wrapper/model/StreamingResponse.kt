package com.bytedance.ttnet_wrapper.model

import java.io.InputStream

/**
 * An HTTP answer whose body is read as a stream: the body and its length.
 */
interface StreamingResponse {
    fun getContentLength(): Long

    fun getStream(): InputStream
}
