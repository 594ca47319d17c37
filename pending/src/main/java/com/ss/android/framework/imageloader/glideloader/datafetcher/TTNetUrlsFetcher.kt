/*
 * Downloads one image for Glide by trying each URL of an ImageUrlList in order, stopping at the
 * first attempt that leaves `stream` set. loadData queues a DownloadJob on the image loader's
 * executor. The job's run calls loadDataFromGlideUrlList, which calls loadDataFromUrl once per URL
 * and reports a success or fail event for each attempt. A successful body is read fully into
 * memory, decrypted when the list has a decryptKey, and wrapped in a ByteArrayInputStream. cancel
 * sets the volatile `cancelled` flag, which is checked before each URL, and cleanup closes
 * `stream` and drops `call`.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.retrofit2.b.b_2
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.ClientProvider
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.log.ImageLogger
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.db.CropLocationStore
import com.ss.android.framework.imageloader.base.debug.ImageRequestTrace
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFrom
import com.ss.android.framework.imageloader.base.statistics.LoadSuccessEvent
import com.ss.android.framework.imageloader.base.statistics.StatisticsCollector
import com.ss.android.framework.imageloader.glideloader.loader.ImageLoaderHolder
import com.ss.android.framework.imageloader.glideloader.crypto.ImageDecryptor

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

class TTNetUrlsFetcher(private val context: Context,
                       private val clientType: ClientType,
                       private val mImageUrlList: ImageUrlList,
                       private var requestProvider: ClientProvider?) : DataFetcher<InputStream> {
    companion object {
        @JvmField
        var akamaiCacheEnabled = false
    }

    private val appContext: Context = context.applicationContext
    private val statisticsReporter: StatisticsCollector = ImageLoaderHolder.imageLoader.statisticsCollector

    /**
     * Set only by loadDataFromUrl after a body is read. Whether it is non-null is the sole test of
     * success in both loadDataFromGlideUrlList and DownloadJob.run.
     */
    private var stream: InputStream? = null

    /**
     * Written on the executor thread for each attempt and read by cancel from whatever thread
     * calls it, hence Volatile; it holds only the most recent attempt's call.
     */
    @Volatile
    private var call: com.bytedance.retrofit2.b.e? = null

    /**
     * Never reset once true, so after a cancel no further URL is started; an attempt already in
     * progress finishes its loop iteration first.
     */
    @Volatile
    private var cancelled = false

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    /**
     * Also called by DownloadJob.run before onLoadFailed, so a failed job does not keep its last
     * call.
     */
    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
            // Ignored
        }
        call = null
    }

    override fun cancel() {
        // The flag is set before touching `call`, so a job about to start its next URL sees it
        // even if `call` is still null.
        cancelled = true
        call?.b()
    }

    /**
     * Gets no return value: success shows only as `stream` being set, and any exception propagates
     * to loadDataFromGlideUrlList, which records that URL as failed. The request URL comes from
     * glideUrl.b(), and `resp` comes from call?.a() on the calling thread.
     */
    @Throws(Exception::class)
    private fun loadDataFromUrl(glideUrl: GlideUrl) {
        //request
        val requestBuilder = com.bytedance.retrofit2.b.c.a_2()
            .a(glideUrl.b())
        val headers = mutableListOf<b_2>()
        // Every GlideUrl header becomes a b_2 pair; map is used only for its side effect of
        // filling `headers`.
        glideUrl.headers.map {
            headers.add(b_2(it.key, it.value))
        }
        if (akamaiCacheEnabled) {
            headers.add(b_2("Pragma", "akamai-x-cache-on, akamai-x-cache-remote-on"))
        }
        requestBuilder.a(headers)
        // requestProvider's client is preferred; only when it or its client is null is one taken
        // from the a_2 factory for this context and URL.
        call = (requestProvider?.client
                ?: com.bytedance.frameworks.baselib.network.http.cronet.a_2.a(context, glideUrl.b()))
                .a(requestBuilder.a())
        val startTime = System.currentTimeMillis()
        val resp = call?.a()
        val duration = System.currentTimeMillis() - startTime
        if (resp != null && resp.e()) {
            if (akamaiCacheEnabled) {
                val xCache = resp.getFirstHeader("X-CACHE")?.value
                if (xCache != null && xCache.contains("TCP_HIT")) {
                    ImageLogger.log("TTNetUrlsFetcher", "loadDataFromUrl", "TCP_HIT: $duration -> $glideUrl")
                } else {
                    ImageLogger.log("TTNetUrlsFetcher", "loadDataFromUrl", "TCP_MISS: $duration -> $glideUrl")
                }
            }

            // Guarded separately, so a failure while parsing or storing the crop location goes to
            // exceptionCallback and does not stop the image bytes below from being read.
            try {
                // A crop location is saved only when cropKey is a non-empty String and the
                // response has an x-crop-loc header; when CropLocationInfo.parse returns null,
                // nothing is stored.
                if (mImageUrlList.cropKey is String) {
                    val cropKey = mImageUrlList.cropKey as String
                    if (cropKey.isNotEmpty()) {
                        resp.getFirstHeader("x-crop-loc")?.value?.let { loc ->
                            val cropInfo = CropLocationInfo.parse(cropKey, loc)
                            cropInfo?.let {
                                ServiceFactory.getService(CropLocationStore::class.java).save(it)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                BaseImageLoader.instance.exceptionCallback?.onException(e)
            }

            resp.d()?.let {
                // `use` closes the body stream after the whole body is read into memory, so
                // nothing stays open once `stream` is set.
                val bytes = it.`in`().use { body -> body.readBytes() }

                // When decryptKey is null or empty, the bytes pass through unchanged. Otherwise
                // the body must start with ImageDecryptor's 12-byte IV, and a decryption exception
                // makes this URL count as failed.
                val decryptedBytes = if (!mImageUrlList.decryptKey.isNullOrEmpty()) {
                    ImageDecryptor.decrypt(bytes, mImageUrlList.decryptKey!!)
                } else {
                    bytes
                }

                stream = ByteArrayInputStream(decryptedBytes)
            }
        } else {
            // A non-success body is closed unread, so its connection is released.
            try {
                resp?.d()?.`in`()?.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Returns at once; all network work happens in the queued DownloadJob, which carries the
     * request's priority as an OrderedPriority so jobs can be ordered with compareTo.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        if (BaseImageLoader.instance.isDebug) {
            mImageUrlList.requestModel?.log(ImageRequestTrace.ImageRequestStage.GENERATE_LOAD_DATA_JOB, "request model is $mImageUrlList")
        }
        ImageLoaderHolder.imageLoader.executor.execute(DownloadJob(priority.toOrderedPriority(), callback))
    }

    private inner class DownloadJob(private val orderedPriority: OrderedPriority,
                                    private val callback: DataFetcher.DataCallback<in InputStream>) : PrioritizedJob, Comparable<Any>, Runnable {

        private val priority = orderedPriority.priority

        override fun getOrderedPriority(): OrderedPriority = orderedPriority

        override fun toString(): String = "[DownloadJob]$priority -> ${mImageUrlList.urls[0]}"

        /**
         * Each run ends in exactly one callback: onDataReady with `stream`, or onLoadFailed whose
         * message tells a cancel apart from every URL failing.
         */
        override fun run() {
            if (BaseImageLoader.instance.isDebug) {
                mImageUrlList.requestModel?.log(ImageRequestTrace.ImageRequestStage.BEGIN_EXECUTE_LOAD_DATA_JOB, "request model is $mImageUrlList")
            }
            loadDataFromGlideUrlList(priority, mImageUrlList)
            if (BaseImageLoader.instance.isDebug) {
                mImageUrlList.requestModel?.log(ImageRequestTrace.ImageRequestStage.PREPARE_TO_DECODE)
            }
            if (stream != null) {
                callback.onDataReady(stream)
            } else {
                val msg = if (cancelled) "request is cancel" else "all urls are fail"
                cleanup()
                callback.onLoadFailed(Exception(msg))
            }
        }

        /**
         * Anything that is not a PrioritizedJob compares as equal, giving 0.
         */
        override fun compareTo(other: Any): Int = if (other is PrioritizedJob) {
            orderedPriority.compare(other.getOrderedPriority())
        } else 0
    }

    /**
     * The first URL that yields a stream ends the loop; each failed URL is reported and the next
     * one is tried. For example, with three URLs where the first throws and the second succeeds,
     * one LoadFailEvent and one LoadSuccessEvent are reported, and the third URL is never
     * requested.
     */
    private fun loadDataFromGlideUrlList(priority: Priority, imageUrlList: ImageUrlList) {
        if (imageUrlList.urls.isEmpty() || cancelled)
            return
        for (index in 0 until imageUrlList.urls.size) {
            if (cancelled) {
                return
            }
            // A null entry is tried as an empty string, and anything it throws is recorded like
            // any other failure.
            val url = imageUrlList.urls[index] ?: ""
            if (BaseImageLoader.instance.isDebug) {
                ImageLogger.log("TTNetUrlsFetcher", "loadDataFromGlideUrlList", "load Data: $url")
                mImageUrlList.requestModel?.log(ImageRequestTrace.ImageRequestStage.EXECUTE_LOAD_DATA_JOB, "start load url:$url ,index is $index")
            }
            val startTime = System.currentTimeMillis()
            try {
                loadDataFromUrl(GlideUrl(url))
                // Finishing without an exception but with no stream is turned into an exception,
                // so it takes the same fail-reporting path.
                val fetcherEvent = if (stream != null) {
                    val duration = System.currentTimeMillis() - startTime
                    // `stream` is a ByteArrayInputStream, so available() here is the full length
                    // of the bytes it holds, after decryption.
                    LoadSuccessEvent(url, duration, stream?.available()?.toLong() ?: 0L, clientType, LoadFrom.NETWORK)
                } else {
                    throw Exception("response is not success")
                }
                if (BaseImageLoader.instance.isDebug) {
                    mImageUrlList.requestModel?.log(ImageRequestTrace.ImageRequestStage.EXECUTE_LOAD_DATA_JOB, "load success url:$url ,index is $index")
                }
                statisticsReporter.report(mImageUrlList, fetcherEvent)
                break
            } catch (e: Throwable) {
                ImageLogger.error("TTNetUrlsFetcher", "onFail", "", e)
                if (BaseImageLoader.instance.isDebug) {
                    mImageUrlList.requestModel?.log(ImageRequestTrace.ImageRequestStage.EXECUTE_LOAD_DATA_JOB, "load fail url:$url,is cancel $cancelled", e)
                }
                val duration = System.currentTimeMillis() - startTime
                val fetcherEvent = LoadFailEvent(url, duration, e, clientType, LoadFrom.NETWORK)
                statisticsReporter.report(mImageUrlList, fetcherEvent)
            }
        }
    }
}
