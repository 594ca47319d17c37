/*
 * Wraps a typed result for streaming. The stream is read from the wrapped result. Content length
 * and call are filled in later through setters and stay 0 and null until then.
 */
package com.bytedance.ttnet_wrapper.model

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.e.g
import com.bytedance.retrofit2.u
import java.io.InputStream

class StreamResponse(private val result: u<g>) : StreamingResponse {

    private var contentLength = 0L

    private var call: b_2<g>? = null

    override fun getResult(): u<g> = result

    override fun getCall(): b_2<g>? = call

    override fun getContentLength(): Long = contentLength

    /**
     * Each call fetches the stream anew from the wrapped result; nothing is cached here.
     */
    override fun getStream(): InputStream = result.e().q_()

    fun setContentLength(value: Long) {
        contentLength = value
    }

    fun setCall(call: b_2<g>?) {
        this.call = call
    }
}
