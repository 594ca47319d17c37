package com.bytedance.common.utility

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.utils.app.UrlBuilder
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Fetches a url's text: a GET, or a POST of a body, with the given request headers. The response's
 * headers are written into the options' headers; an answer other than 2xx throws.
 */
class StringLookup private constructor(private val client: OkHttpClient) {

    class Options {
        /** Whether the url gets the app's common parameters (its app id as "aid"). */
        var flag: Boolean = false

        /** Receives the response's headers. */
        var headers: MutableMap<String, String> = LinkedHashMap()
    }

    @Throws(IOException::class)
    fun get(url: String?, headers: Map<String, String>?, options: Options): String =
        execute(Request.Builder().url(target(url, options)).get(), headers, options)

    @Throws(IOException::class)
    fun post(url: String?, body: ByteArray?, headers: Map<String, String>?, options: Options): String =
        execute(Request.Builder().url(target(url, options)).post(RequestBody.create(null, body ?: ByteArray(0))), headers, options)

    private fun target(url: String?, options: Options): String {
        val base = url ?: throw IOException("no url")
        return if (options.flag) UrlBuilder(base).addParam("aid", GlobalState.aid).build() else base
    }

    private fun execute(builder: Request.Builder, headers: Map<String, String>?, options: Options): String {
        headers?.forEach { (name, value) -> builder.header(name, value) }
        client.newCall(builder.build()).execute().use { response ->
            response.headers().names().forEach { name -> response.header(name)?.let { options.headers[name] = it } }
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code()}")
            }
            return response.body()?.string() ?: ""
        }
    }

    companion object {
        private val shared by lazy { OkHttpClient() }

        @JvmStatic
        fun create(): StringLookup = StringLookup(shared)
    }
}
