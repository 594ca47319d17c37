/*
 * Stands in for the maker's fork of Glide's OkHttp stream fetcher (not served; its name is the
 * obfuscated one the app's fetchers extend): it fetches a CornetUrl's urls with OkHttp in their
 * order, each response through processResponse, until one gives a stream; when all fail, the last
 * failure goes to Glide.
 */
package com.bumptech.glide.integration.okhttp3

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import com.bytedance.cornet.fetch.CornetUrl
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

open class a_2(private val client: Call.Factory, private val url: CornetUrl, private val options: Options) :
    DataFetcher<InputStream> {
    @Volatile
    private var call: Call? = null
    @Volatile
    private var cancelled = false
    private var response: Response? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        var failure: Exception = IOException("no url")
        for (glideUrl in url.urls) {
            if (cancelled) {
                callback.onLoadFailed(IOException("cancelled"))
                return
            }
            try {
                val builder = Request.Builder().url(glideUrl.toStringUrl())
                glideUrl.headers.forEach { (key, value) -> builder.addHeader(key, value) }
                val next = client.newCall(builder.build())
                call = next
                val response = next.execute()
                this.response?.close()
                this.response = response
                val contentLength = response.body()?.contentLength() ?: -1L
                callback.onDataReady(processResponse(response, contentLength))
                return
            } catch (e: Exception) {
                failure = e
            }
        }
        callback.onLoadFailed(failure)
    }

    /**
     * A successful response's body as a stream; any other response is a failure.
     */
    @Throws(IOException::class)
    open fun processResponse(response: Response?, contentLength: Long): InputStream {
        val body = response?.body()
        if (response == null || !response.isSuccessful || body == null) {
            throw HttpException(response?.message() ?: "no response", response?.code() ?: -1)
        }
        return ContentLengthInputStream.obtain(body.byteStream(), contentLength)
    }

    override fun cleanup() {
        response?.close()
        response = null
    }

    override fun cancel() {
        cancelled = true
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
