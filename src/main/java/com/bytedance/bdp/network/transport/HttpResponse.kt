/*
 * A read-only HTTP result. It is built either from a bare status code or by copying the code,
 * message, cause, body stream and headers out of a BdpResponse.
 */
package com.bytedance.bdp.network.transport

import com.bytedance.bdp.serviceapi.defaults.network.BdpResponse
import java.io.InputStream

class HttpResponse {
    private var message: String = ""
    private var throwable: Throwable? = null
    private var stream: InputStream? = null
    private var headers: HashMap<String, String> = HashMap()
    private var statusCode = 0

    internal constructor(statusCode: Int) {
        this.statusCode = statusCode
        this.message = ""
        this.headers = HashMap()
    }

    /**
     * This delegates to the status-code constructor first and then fills the other fields. The
     * headers are copied into this response's own map.
     */
    internal constructor(bdpResponse: BdpResponse) : this(bdpResponse.code) {
        this.message = bdpResponse.message
        this.throwable = bdpResponse.throwable
        this.stream = bdpResponse.stream
        this.headers.clear()
        this.headers.putAll(bdpResponse.headers)
    }

    fun getMessage(): String {
        return message
    }

    /**
     * This is the same stream object the BdpResponse held, and it may be null.
     */
    fun getStream(): InputStream? {
        return stream
    }

    fun getHeaders(): HashMap<String, String> {
        return headers
    }

    fun getStatusCode(): Int {
        return statusCode
    }

    /**
     * Any 2xx code counts as success: for example, 204 passes and 304 does not.
     */
    fun isSuccessful(): Boolean {
        return statusCode in 200..299
    }
}
