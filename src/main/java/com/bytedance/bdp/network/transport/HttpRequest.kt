/*
 * A mutable builder for an HTTP request. Callers set the timeouts, the redirect policy and the
 * body, and toNetworkRequest copies these into a fresh BdpRequest. Values are read at conversion
 * time, so setters called afterwards do not affect a BdpRequest already built.
 */
package com.bytedance.bdp.network.transport

import com.bytedance.bdp.serviceapi.defaults.network.BdpRequest

class HttpRequest internal constructor(private val method: String, private val url: String) {

    /**
     * The value is 30 000 ms, and each of the three timeouts starts at it until it is set.
     */
    private val defaultTimeout: Long = 30 * 1000L
    private val headers = LinkedHashMap<String, String>()
    private var connectTimeout = defaultTimeout
    private var readTimeout = defaultTimeout
    private var writeTimeout = defaultTimeout
    /**
     * Redirects stay off unless setFollowRedirects(true) is called.
     */
    private var followRedirects = false
    private var body: ByteArray? = null

    internal fun getHeaders() = headers

    fun setReadTimeout(time: Long) {
        readTimeout = time
    }

    fun setWriteTimeout(time: Long) {
        writeTimeout = time
    }

    fun setConnectTimeout(time: Long) {
        connectTimeout = time
    }

    fun setFollowRedirects(follow: Boolean) {
        followRedirects = follow
    }

    fun setBody(body: ByteArray?) {
        this.body = body
    }

    internal fun toNetworkRequest(): BdpRequest {
        // Inside apply, unqualified getHeaders() and the setters refer to the new BdpRequest, so
        // the builder's fields need the this@HttpRequest label.
        return BdpRequest().apply {
            setMethod(this@HttpRequest.method)
            setUrl(this@HttpRequest.url)
            // The headers are cleared before putAll, so the result holds only this request's
            // entries.
            getHeaders().clear()
            getHeaders().putAll(this@HttpRequest.headers)
            setFollowRedirects(this@HttpRequest.followRedirects)
            setConnectTimeout(this@HttpRequest.connectTimeout)
            setReadTimeout(this@HttpRequest.readTimeout)
            setWriteTimeout(this@HttpRequest.writeTimeout)
            setBody(this@HttpRequest.body)
        }
    }
}
