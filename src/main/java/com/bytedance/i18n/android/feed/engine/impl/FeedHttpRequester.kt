/*
 * Adapts the engine's HTTP requester to the app's network client. GET and POST both append any
 * query values to the URL, fetch the whole body as a string, and wrap its UTF-8 bytes in an
 * in-memory streaming response.
 */
package com.bytedance.i18n.android.feed.engine.impl

import android.net.Uri
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.HttpRequester
import com.bytedance.ttnet_wrapper.model.StreamingResponse
import com.ss.android.network.NetworkClient
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * Sends the feed's requests through the app's HTTP client: the query values are appended to the
 * URL, and the answer's body is handed back as a stream.
 */
class FeedHttpRequester : HttpRequester {
    override fun requestWithHeaders(url: String, headers: MutableMap<String, String>?, queryParams: MutableMap<String, String>?): StreamingResponse {
        val body = NetworkClient.getDefault().get(withQuery(url, queryParams), headers, null)
        // The content length is the byte count of the UTF-8 encoding, not the character count: a
        // body of "é" reports 2.
        return BodyResponse(body.toByteArray(Charsets.UTF_8))
    }

    override fun request(url: String, postBody: String, headers: MutableMap<String, String>?, queryParams: MutableMap<String, String>?): StreamingResponse {
        val body = NetworkClient.getDefault().postString(withQuery(url, queryParams), postBody, headers)
        return BodyResponse(body.toByteArray(Charsets.UTF_8))
    }

    private fun withQuery(url: String, queryParams: Map<String, String>?): String {
        // A null or empty map returns the URL as given, with no parse and rebuild.
        if (queryParams.isNullOrEmpty()) return url
        val builder = Uri.parse(url).buildUpon()
        queryParams.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private class BodyResponse(private val body: ByteArray) : StreamingResponse {
        override fun getContentLength(): Long = body.size.toLong()

        /**
         * Each call opens a new stream over the same bytes, so the body can be read more than
         * once.
         */
        override fun getStream(): InputStream = ByteArrayInputStream(body)
    }
}
