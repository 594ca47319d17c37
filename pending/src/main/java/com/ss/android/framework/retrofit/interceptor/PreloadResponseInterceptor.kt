/*
 * Handles responses that carry an image_preload_index entry with both a header and a body length:
 * their body is run through the PreloadDecoder service and served as a new JSON body. The decoder
 * is fetched once for each interceptor instance. The parsed entry feeds both the decoder and the
 * new body's reported length.
 */
package com.ss.android.framework.retrofit.interceptor

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttnet_wrapper.apiclient.interceptor.BaseInterceptor
import com.ss.android.framework.retrofit.utils.JsonUtils
import com.ss.android.framework.retrofit.utils.PreloadDecoder
import okio.Okio
import java.io.InputStream

class PreloadResponseInterceptor : BaseInterceptor() {
    val decoder = ServiceFactory.getService(PreloadDecoder::class.java)

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val response = super.intercept(chain)

        val preloadEntry = response?.raw()
            ?.a("image_preload_index")?.value
            ?.let(JsonUtils::parseEntry)
        // If any piece of the index is missing, the response is returned untouched.
        if (preloadEntry == null || preloadEntry.header()?.length() == null || preloadEntry.body()?.length() == null) {
            return response
        }

        val headerPreloadIndices = preloadEntry.header()?.length() ?: throw IllegalArgumentException("Invalid headerPreloadIndices")

        val responseBody = response.raw().body.`in`()
        val source = Okio.buffer(Okio.source(responseBody))

        val filteredStream = decoder.decode(source, preloadEntry)
        // Only successful responses get the decoded body; other responses are rebuilt from the
        // original errorBody and the decoded stream is not used.
        return if (response.isSuccessful) {
            SsResponse.success(PreloadResponseBody(headerPreloadIndices, filteredStream), response.raw())
        } else {
            SsResponse.error<Any>(response.errorBody(), response.raw())
        }

    }

    /**
     * Reports the length it was built with, here the header length from the index, rather than
     * counting the stream.
     */
    class PreloadResponseBody(private val length: Long, private val stream: InputStream) : TypedInput {
        override fun length(): Long {
            return length
        }

        override fun `in`(): InputStream {
            return stream
        }

        override fun mimeType(): String {
            return "application/json; charset=utf-8"
        }
    }
}
