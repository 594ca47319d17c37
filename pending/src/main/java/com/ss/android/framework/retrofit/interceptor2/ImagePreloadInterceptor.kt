/*
 * Does for OkHttp what the retrofit preload interceptor does. When the image_preload_index
 * response header parses to an entry with both a header and a body length, the body source is
 * decoded by the PreloadDecoder service and put back as a new body.
 */
package com.ss.android.framework.retrofit.interceptor2

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.retrofit.utils.JsonUtils
import com.ss.android.framework.retrofit.utils.PreloadDecoder
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio

class ImagePreloadInterceptor : Interceptor {
    val decoder = ServiceFactory.getService(PreloadDecoder::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val preloadIndex = response.header("image_preload_index")
        // The header value is null when the header is absent, and it is passed to parseEntry
        // unchanged.
        val preloadEntry = JsonUtils.parseEntry(preloadIndex)
        if (preloadEntry == null || preloadEntry.header()?.length() == null || preloadEntry.body()?.length() == null) {
            return response
        }

        val headerPreloadIndices = preloadEntry.header()?.length() ?: throw IllegalArgumentException("Invalid headerPreloadIndices")

        val responseBody = response.body() ?: return response
        val source = responseBody.source() ?: return response

        // Replace the body with the decoded stream, keeping the content type
        val filteredStream = decoder.decode(source, preloadEntry)

        // The new body's content length is the index's header length, not the size of the decoded
        // stream.
        return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), headerPreloadIndices, Okio.buffer(Okio.source(filteredStream)))).build()
    }
}
