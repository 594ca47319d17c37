/*
 * Downloads a GlideUrl through an OkHttp Call.Factory on the image loader's executor and gives
 * Glide an in-memory stream of the whole body. loadData queues a DownloadJob; when the job runs,
 * loadDataInternal stores the callback, builds the request with the URL's headers, executes it
 * blocking and passes the result to onResponse itself. onResponse reads the body into a byte
 * array, reports success and calls onDataReady. Each error path goes through reportError, which
 * reports the failure, notifies Glide and runs cleanup, and cleanup also clears the stored
 * callback.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.url

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.ss.android.framework.imageloader.base.log.ImageLogger
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFrom
import com.ss.android.framework.imageloader.base.statistics.LoadSuccessEvent
import com.ss.android.framework.imageloader.glideloader.config.ImageLoaderHolder
import com.ss.android.framework.imageloader.glideloader.datafetcher.OrderedPriority
import com.ss.android.framework.imageloader.glideloader.datafetcher.PrioritizedJob
import com.ss.android.framework.imageloader.glideloader.datafetcher.PriorityConverter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OkHttpUrlFetcher(
        private val context: Context,
        private val client: Call.Factory,
        private val url: GlideUrl
) : DataFetcher<InputStream>, Callback {

    companion object {
        var TAG = "OkHttpUrlFetcher"
    }

    private var stream: InputStream? = null
    /**
     * Kept so cleanup can close it after Glide has the data.
     */
    private var responseBody: ResponseBody? = null
    /**
     * Stored in a field so onResponse and reportError can reach it; cleanup sets it to null, so
     * later notifications do nothing.
     */
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    private var startTime = 0L
    /**
     * Volatile because cancel() can run on a thread other than the job thread that assigns it.
     */
    @Volatile
    private var call: Call? = null
    private var cancelled = false
    private val statistics = ImageLoaderHolder.get().statistics()

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        ImageLoaderHolder.get().executor().execute(DownloadJob(PriorityConverter.convertPriority(priority), callback))
    }

    private fun loadDataInternal(callback: DataFetcher.DataCallback<in InputStream>, priority: Priority) {
        ImageLogger.info(TAG, "loadData", "load Data: " + url.toStringUrl())
        startTime = System.currentTimeMillis()
        // Must be set before the cancel check, so a job cancelled in the queue can still report
        // onLoadFailed.
        this.callback = callback
        if (cancelled) {
            reportError(Exception("request is cancel"))
            return
        }
        try {
            val builder = Request.Builder().url(url.toStringUrl())
            for ((key, value) in url.headers) {
                builder.addHeader(key, value)
            }
            val request = builder.build()
            call = client.newCall(request)
            if (call != null) {
                // The Call is passed along with its synchronous result, taking the same path as an
                // asynchronous Callback response.
                onResponse(call!!, call!!.execute())
            }
        } catch (e: Exception) {
            reportError(e)
        }
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
        }

        // Closing the body releases its connection.
        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        cancelled = true
        call?.cancel()
    }

    /**
     * OkHttp's asynchronous failure path, sent through the same reportError handling.
     */
    override fun onFailure(call: Call, e: IOException) {
        reportError(e)
    }

    private fun reportError(e: Exception) {
        ImageLogger.error(TAG, "onFail", "",e)
        val loadInfo = LoadFailEvent(
                url.toStringUrl(),
                System.currentTimeMillis() - startTime,
                e,
                ClientType.OKHTTP3,
                LoadFrom.NETWORK)

        statistics.reportFailure(url.toString(), loadInfo)
        callback?.onLoadFailed(e)
        cleanup()
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            responseBody = response.body()
            responseBody?.let {
                // bytes() reads the whole body into memory, so dataSize is exact: a 48,000-byte
                // image reports 48000, and the stream still works after the body is closed.
                val byteArray = it.bytes()
                val dataSize = byteArray.size.toLong()
                stream = ByteArrayInputStream(byteArray)
                // The success event records the URL of the request as OkHttp parsed it, not
                // url.toStringUrl().
                val loadInfo = LoadSuccessEvent(
                        call.request().url().uri().toString(),
                        System.currentTimeMillis() - startTime,
                        dataSize,
                        ClientType.OKHTTP3,
                        LoadFrom.NETWORK)
                statistics.reportSuccess(url, loadInfo)
                callback?.onDataReady(stream)
                return
            }
        }

        // Reached on an unsuccessful response or a null body; the body is closed before an
        // HttpException carrying the status message and code, such as 404, is reported.
        response.body()?.close()
        reportError(HttpException(response.message(), response.code()))
    }

    /**
     * Runnable that carries the converted priority to the executor; run() passes the job's own
     * callback into loadDataInternal.
     */
    inner class DownloadJob(
            override val orderedPriority: OrderedPriority,
            private val callback: DataFetcher.DataCallback<in InputStream>
    ) : PrioritizedJob, Comparable<Any>, Runnable {

        override fun run() {
            loadDataInternal(callback, orderedPriority.priority)
        }

        override fun toString(): String {
            return "[DownloadJob]" + orderedPriority.priority + "-> " + url
        }

        /**
         * Any object that is not a PrioritizedJob compares as 0, meaning equal in order.
         */
        override fun compareTo(other: Any): Int {
            return if (other is PrioritizedJob) this.orderedPriority.compareTo(other.orderedPriority) else 0
        }
    }
}
