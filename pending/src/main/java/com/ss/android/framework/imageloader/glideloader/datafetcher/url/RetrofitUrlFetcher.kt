/*
 * Downloads a GlideUrl for Glide with a client from a ClientProvider, or otherwise a Cronet
 * client, and reports each outcome to the image loader's statistics. loadData only queues a
 * DownloadJob on the shared executor; on a worker thread the job runs loadDataFromUrl, which
 * builds the request with the URL's headers, executes it blocking and hands the body stream to the
 * callback. cancel sets a flag and cancels any issued call. Every failure goes through onFailure,
 * which reports it, notifies Glide and closes the stream.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.url

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bytedance.frameworks.baselib.network.http.cronet.CronetClientFactory
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.NetworkCall
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.Response
import com.ss.android.framework.imageloader.base.ClientProvider
import com.ss.android.framework.imageloader.base.log.ImageLogger
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFrom
import com.ss.android.framework.imageloader.base.statistics.LoadSuccessEvent
import com.ss.android.framework.imageloader.glideloader.config.ImageLoaderHolder
import com.ss.android.framework.imageloader.glideloader.datafetcher.OrderedPriority
import com.ss.android.framework.imageloader.glideloader.datafetcher.PrioritizedJob
import com.ss.android.framework.imageloader.glideloader.datafetcher.PriorityConverter
import java.io.IOException
import java.io.InputStream

class RetrofitUrlFetcher(
        private val context: Context,
        private var clientType: ClientType,
        private val url: GlideUrl,
        private var networkFactory: ClientProvider?

) : DataFetcher<InputStream> {

    companion object {
        var TAG = "OkHttpUrlFetcher"
        // When set, requests Akamai cache headers and logs whether the response was a cache hit
        var akamaiCacheHeaders = false
    }

    /**
     * ImageLoaderHolder.get() runs when the fetcher is constructed, not when it loads.
     */
    private val statistics = ImageLoaderHolder.get().statistics()
    /**
     * Set only after a successful body is opened; the catch block uses its null-ness to decide
     * whether the body still needs closing.
     */
    private var stream: InputStream? = null
    /**
     * Stamped when the job starts running, so reported durations leave out time spent waiting in
     * the executor queue.
     */
    private var startTime = 0L
    /**
     * Kept so cancel() can abort a call that is already issued; null until the request is built.
     */
    private var call: NetworkCall? = null
    /**
     * Read only at the start of loadDataFromUrl; a cancel after that point depends on
     * call?.cancel().
     */
    private var cancelled = false

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * Returns at once; Glide's Priority is converted into the OrderedPriority that
     * DownloadJob.compareTo uses.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        ImageLoaderHolder.get().executor().execute(
                DownloadJob(
                        PriorityConverter.convertPriority(priority),
                        callback
                )
        )
    }

    inner class DownloadJob(override val orderedPriority: OrderedPriority,
                            private val callback: DataFetcher.DataCallback<in InputStream>) : PrioritizedJob, Comparable<Any>, Runnable {

        private val priority: Priority = orderedPriority.priority
        private val createTime: Long = System.currentTimeMillis()


        override fun run() {
            loadDataFromUrl(callback)
        }

        override fun toString(): String {
            return "[DownloadJob]$priority -> $url"
        }

        /**
         * Any object that is not a PrioritizedJob compares as 0, meaning equal in order.
         */
        override fun compareTo(other: Any): Int {
            return if (other is PrioritizedJob) this.orderedPriority.compareTo(other.orderedPriority) else 0
        }
    }

    private fun loadDataFromUrl(callback: DataFetcher.DataCallback<in InputStream>) {
        startTime = System.currentTimeMillis()

        // A cancel that arrived while the job was queued ends here: the failure is reported with
        // an elapsed time near zero and no request is sent.
        if (cancelled) {
            onFailure(Exception("request is cancel"), callback)
            return
        }

        val requestBuilder = Request.Builder()
            .url(url.toStringUrl())

        val headers = url.headers.map { entry -> Header(entry.key, entry.value)}.toMutableList()

        if (akamaiCacheHeaders) {
            headers.add(Header("Pragma","akamai-x-cache-on, akamai-x-cache-remote-on"))
        }

        requestBuilder.headers(headers)


        var response: Response? = null

        try {
            // The provider's client is used when one is available; only otherwise is a Cronet
            // client created for this URL.
            val client = networkFactory?.provideClient()
                    ?: CronetClientFactory.create(context, url.toStringUrl())

            call = client.newCall(requestBuilder.build())
            // execute() blocks this worker thread until the response arrives.
            response = call?.execute()
            val duration = System.currentTimeMillis() - startTime
            // An unsuccessful response, or a successful one with no body, falls through to the
            // throw at the end of the try.
            if (response != null && response!!.isSuccessful) {
                if (akamaiCacheHeaders) {
                    // A missing X-CACHE header becomes an empty string, which is logged as
                    // TCP_MISS.
                    val XCacheValue = response!!.getFirstHeader("X-CACHE")?.value ?: ""
                    if (XCacheValue.contains("TCP_HIT")) {
                        ImageLogger.info(TAG, "loadDataFromUrl", "TCP_HIT: $duration -> $url")
                    } else {
                        ImageLogger.info(TAG, "loadDataFromUrl", "TCP_MISS: $duration -> $url")
                    }
                }

                response!!.body()?.let {
                    stream = it.openStream()
                    // available() counts only the bytes readable without blocking, so the reported
                    // size can be below the full image size; a null stream counts as 0.
                    val dataSize = stream?.available()?: 0
                    val loadInfo = LoadSuccessEvent(
                            url.toStringUrl(),
                            duration,
                            dataSize.toLong(),
                            clientType,
                            LoadFrom.NETWORK)
                    statistics.reportSuccess(url, loadInfo)
                    callback.onDataReady(stream)
                    return
                }
            }
            // Thrown inside the try so that the catch gives it the same close-and-report handling
            // as network errors.
            throw Exception("response is not success")
        } catch (e: Exception) {
            // With no stream handed over, the body is opened and closed to release it; errors from
            // that are ignored so the original exception is the one reported.
            if (stream == null) {
                try {
                    response?.body()?.openStream()?.close()
                } catch (ignored: Exception) {
                }
            }
            onFailure(e, callback)
        }
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    /**
     * Closes the stream that was handed to Glide; onFailure also calls this.
     */
    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
        }

    }

    /**
     * The flag stops a job that has not started yet; call?.cancel() aborts a request that is
     * already issued.
     */
    override fun cancel() {
        cancelled = true
        call?.cancel()
    }

    /**
     * Reports the time elapsed since startTime with the exception, tells Glide through
     * onLoadFailed, then closes any opened stream.
     */
    private fun onFailure(e: Exception, callback: DataFetcher.DataCallback<in InputStream>) {
        ImageLogger.error(TAG, "onFail", "",e)
        val loadInfo = LoadFailEvent(
                url.toStringUrl(),
                System.currentTimeMillis() - startTime,
                e,
                clientType,
                LoadFrom.NETWORK)
        statistics.reportFailure(url, loadInfo)
        callback.onLoadFailed(e)
        cleanup()
    }
}
