/*
 * Immutable request holder; every omitted argument defaults to null, except timeout, which
 * defaults to -1.
 */
package com.bytedance.ttnet_wrapper.model.request

class HttpRequest(
    private val url: String? = null,
    private val timeout: Int = -1,
    private val headers: Map<String, String>? = null,
    private val body: String? = null
) {

    fun getUrl(): String? = url

    fun getTimeout(): Int = timeout

    fun getHeaders(): Map<String, String>? = headers

    fun getBody(): String? = body
}
