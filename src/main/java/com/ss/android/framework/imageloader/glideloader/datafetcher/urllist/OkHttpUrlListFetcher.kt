/*
 * Loads an image for Glide by trying the urls of an ImageUrlList one at a time over OkHttp and
 * giving the first good body to Glide as an InputStream. loadData only queues a DownloadJob on the
 * loader's executor; the job stores the callback and starts loadFromIndex at the current
 * retryIndex. Each attempt runs the call on the loader's dispatcher, waits for it through
 * ResponseSelector, optionally decrypts the bytes and passes them to fetchSuccess. Any failure
 * goes to notifyFail, which records an error code and, unless cancel() has set the flag, moves
 * retryIndex on and calls loadFromIndex again, so attempts run in sequence on the job's thread.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.urllist

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.db.CropLocationStore
import com.ss.android.framework.imageloader.base.debug.ImageRequestTrace
import com.ss.android.framework.imageloader.base.log.ImageLogger
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.selector.ResponseSelector
import com.ss.android.framework.imageloader.base.selector.ResponseSelectorBuilder
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.base.statistics.IImageStatistics
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFrom
import com.ss.android.framework.imageloader.base.statistics.LoadStatisticsEvent
import com.ss.android.framework.imageloader.base.statistics.LoadSuccessEvent
import com.ss.android.framework.imageloader.base.statistics.RequestFailInfo
import com.ss.android.framework.imageloader.glideloader.config.ImageLoaderHolder
import com.ss.android.framework.imageloader.glideloader.crypto.ImageDecryptor
import com.ss.android.framework.imageloader.glideloader.datafetcher.OrderedPriority
import com.ss.android.framework.imageloader.glideloader.datafetcher.PrioritizedJob
import com.ss.android.framework.imageloader.glideloader.datafetcher.PriorityConverter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 使用 OkHttp 加载图片
 */
class OkHttpUrlListFetcher(
    private val context: Context,
    private val client: Call.Factory,
    private val imageUrlList: ImageUrlList
) :
    DataFetcher<InputStream> {
    private val statistics = ImageLoaderHolder.get().statistics()
    /**
     * Kept so cleanup can close them after Glide has read the data; both are set only in
     * fetchSuccess.
     */
    private var stream: InputStream? = null
    private var response: ResponseBody? = null
    /**
     * Volatile because cancel() writes these while the job thread reads them; call is replaced on
     * every attempt, so cancel() stops whichever request is in flight.
     */
    @Volatile
    private var call: Call? = null
    @Volatile
    private var canceled = false
    /**
     * Set when the job starts running rather than in loadData, and cleared by cleanup, so any
     * callback attempted after cleanup is dropped.
     */
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    /**
     * Index into urls() of the url being tried; only notifyFail increases it and nothing here
     * resets it.
     */
    private var retryIndex = 0
    /**
     * Reset at the start of each attempt, so reported durations cover one url, not the whole list.
     */
    private var startTime: Long = 0

    /**
     * Setting the flag before cancelling the call means the failure the cancelled call raises is
     * seen by notifyFail as cancelled, so it stops instead of trying the next url.
     */
    override fun cancel() {
        canceled = true
        call?.cancel()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: IOException) {
            // Ignored
        }
        response?.close()
        callback = null
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * Returns at once; the download runs later on the loader's executor, ordered by the priority
     * converted from Glide's.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        if (BaseImageLoader.isDebug()) {
            imageUrlList.requestModel()?.apply {
                trace(ImageRequestTrace.ImageRequestStage.GENERATE_LOAD_DATA_JOB, "request model info: ${imageUrlList.modelInfo()}")
            }
        }
        ImageLoaderHolder.get()
            .executor()
            .execute(DownloadJob(PriorityConverter.convert(priority), callback))
    }



    /**
     * Queued work item for one fetch; it carries the callback so the fetcher only holds it once
     * the job actually runs.
     */
    inner class DownloadJob(
        override val orderedPriority: OrderedPriority,
        private val jobCallback: DataFetcher.DataCallback<in InputStream>,
    ) : PrioritizedJob,
        Comparable<Any>, Runnable {
        private val priority = orderedPriority.priority

        override fun toString(): String {
            return "[DownloadJob]$priority -> ${imageUrlList.urls()[0]}"
        }

        override fun run() {
            callback = jobCallback
            if (BaseImageLoader.isDebug()) {
                imageUrlList.requestModel()?.apply {
                    trace(ImageRequestTrace.ImageRequestStage.BEGIN_EXECUTE_LOAD_DATA_JOB,
                        "request model info: ${imageUrlList.modelInfo()}")
                }
            }
            loadFromIndex(retryIndex)
        }

        /**
         * Orders this job against other PrioritizedJob instances by orderedPriority and treats
         * anything else as equal.
         */
        override fun compareTo(other: Any): Int {
            return if (other is PrioritizedJob) {
                orderedPriority.compare(other.orderedPriority)
            } else {
                0
            }
        }
    }


    /**
     * Tries urls()[index], or ends the request when cancelled or out of urls. With three urls the
     * flow is 0, then 1, then 2 after each failure; when index reaches 3 the callback gets "all
     * urls are fail" directly, without going through notifyFail.
     */
    private fun loadFromIndex(index: Int) {
        startTime = System.currentTimeMillis()
        // A cancel seen here still goes through notifyFail, whose cancelled branch reports and
        // fails the callback.
        if (canceled) {
            runBlocking {
                notifyFail(null, Exception("request is cancel"))
            }
            return
        } else if(index >= imageUrlList.urls().size) {
            val ex = Exception("all urls are fail")
            if(BaseImageLoader.isDebug()){
                imageUrlList.requestModel()?.apply {
                    trace(ImageRequestTrace.ImageRequestStage.PREPARE_TO_DECODE, exception = ex)
                }
            }
            callback?.onLoadFailed(ex)
            return
        }
        // A null entry is turned into an empty string instead of stopping the loop; any error it
        // causes is caught below like other failures.
        val url = imageUrlList.urls()[index] ?: ""
        try {
            val urlStr = GlideUrl(url)

            if (BaseImageLoader.isDebug()) {
                ImageLogger.debug(TAG, "loadDataFromGlideUrlList", "load Data: ${urlStr.toStringUrl()};is cancel:$canceled")
                imageUrlList.requestModel()?.apply {
                    trace(ImageRequestTrace.ImageRequestStage.EXECUTE_LOAD_DATA_JOB, "start load url:$urlStr ,index is $index")
                }
            }
            val requestBuilder = Request.Builder()
                .url(urlStr.toStringUrl())
            // GlideUrl headers are copied onto the OkHttp request one by one.
            urlStr.headers.forEach { (key, value) ->
                requestBuilder.addHeader(key, value)
            }
            val request = requestBuilder.build()
            // Stored in the field before the async block reads it, so cancel() can reach it.
            call = client.newCall(request)

            // Executes the call on the loader's dispatcher and hands the body bytes to the selector
            val deferred = GlobalScope.async(ImageLoaderHolder.get().dispatcher()) {
                val call = this@OkHttpUrlListFetcher.call
                if (call != null) {
                    val response = call.execute()
                    if (response != null) {
                        // A non-2xx response is closed before throwing; the HttpException carries
                        // the status code later recorded as the error code.
                        if (!response.isSuccessful) {
                            response.close()
                            throw HttpException(
                                response.message(),
                                response.code()
                            )
                        }
                        try {
                            // Crop info is saved only when cropKey is a non-empty String and the
                            // response has an x-crop-loc header; any error here goes to the
                            // dependency hook and does not fail the load.
                            val domainTag = imageUrlList.cropKey()
                            if(domainTag is String && domainTag.length > 0){
                                val cropLocHeader = response.header("x-crop-loc")
                                if(cropLocHeader != null){
                                    val cropInfo = CropLocationInfo.createCropLocation(domainTag, cropLocHeader)
                                    cropInfo?.let {
                                        ServiceFactory.getService(CropLocationStore::class.java).insert(it)
                                    }
                                }
                            }
                        } catch (e: Exception){
                            BaseImageLoader.depend()?.onException(e)
                        }

                        // Reads the whole body into its buffer before bytes() copies it out.
                        response.body()?.source()?.request(Long.MAX_VALUE)
                        val encryptedBuffer = response.body()?.bytes()
                        if (encryptedBuffer != null) {
                            return@async encryptedBuffer
                        }
                    }
                }
                // Reached when there is no call or no body bytes.
                throw Exception("Response is null")
            }
            // The deferred is registered and awaited under the list's string form; this thread
            // blocks until the selector yields a buffer or throws.
            ResponseSelector.register(imageUrlList.toString(), deferred)
            val buffer = runBlocking {
                ResponseSelector.await(imageUrlList.toString())
            }
            // Bytes are decrypted with originUrl only when it is non-empty; otherwise the
            // downloaded buffer is used unchanged.
            val originUrl = imageUrlList.originUrl()
            // 解密
            val data = if (!originUrl.isNullOrEmpty()) ImageDecryptor.fetch(buffer, originUrl) else buffer
            // ResponseSelectorBuilder wraps the request and final bytes in a Response so
            // fetchSuccess can check and read it.
            fetchSuccess(call, ResponseSelectorBuilder.build(request, data))
        } catch (exception: Throwable) {
            runBlocking {
                // Every failure caught here, whether from HTTP, the selector or decryption,
                // reaches notifyFail as the original exception, so the error code recorded for
                // it follows its type. The failed url string is passed along for the event when
                // the call is null.
                notifyFail(call, exception, url)
            }
        }
    }

    /**
     * Turns the built response into the stream Glide reads: it reads the whole body, keeps it in a
     * ByteArrayInputStream, reports a success event with size and per-url duration, then calls
     * onDataReady. If call or response is null it returns without calling back.
     */
    private fun fetchSuccess(call: Call?, response: Response?) {
        if (call == null || response == null) {
            return
        }
        if (response.isSuccessful) {
            this.response = response.body()
            val body = this.response
            if (body != null) {
                // Reading bytes consumes the body; the stream serves this copy, and the body
                // itself is still closed in cleanup.
                val ips = body.bytes()
                val byteSize = ips.size.toLong()
                stream = ByteArrayInputStream(ips)
                val duration = System.currentTimeMillis() - startTime
                val url = call.request().url().uri().toString()
                val loadSuccessEvent =
                    LoadSuccessEvent(url, duration, byteSize, ClientType.OKHTTP3, LoadFrom.NETWORK)
                if (BaseImageLoader.isDebug()) {
                    imageUrlList.requestModel()?.apply {
                        trace(ImageRequestTrace.ImageRequestStage.EXECUTE_LOAD_DATA_JOB, "load success url:$url ,index is $retryIndex")
                    }
                    imageUrlList.requestModel()?.apply {
                        trace(ImageRequestTrace.ImageRequestStage.PREPARE_TO_DECODE,
                            "success url is :$url ,index is $retryIndex")
                    }
                }
                statistics.report(imageUrlList, loadSuccessEvent)
                callback?.onDataReady(stream)
                return
            }
        }
        // An unsuccessful or bodyless response is treated as an HTTP failure, so it leads on to
        // the next url.
        runBlocking {
            notifyFail(
                call, HttpException(
                    response.message(),
                    response.code()
                )
            )
        }
    }

    /**
     * Records one failure and decides whether to go on: when not cancelled it reports this url's
     * event, bumps retryIndex and calls loadFromIndex, which recurses on this thread; when
     * cancelled it sends one aggregate report, calls onLoadFailed and cleans up.
     */
    private fun notifyFail(call: Call?, ex: Throwable, url: String = "") {
        ImageLogger.error(TAG, "onFail", "$imageUrlList is cancelled $canceled", ex)
        var _url=url
        if (BaseImageLoader.isDebug()) {
            imageUrlList.requestModel()?.apply {
                trace(ImageRequestTrace.ImageRequestStage.EXECUTE_LOAD_DATA_JOB,
                    "load fail url:$url",
                    exception = ex)
            }
        }
        // Drops this list's selector entry so the next attempt registers its own deferred.
        ResponseSelector.remove(imageUrlList.toString())
        imageUrlList.requestModel()?.reportInfo()?.apply {
            // Branch order matters: SocketTimeoutException and UnknownHostException are
            // IOExceptions, so they are checked before the IOException branch; a timeout gives
            // -103, not -105, and an HttpException with status 404 records 404.
            val errorCode: Int = when (ex) {
                is HttpException -> {
                    ex.statusCode
                }
                is SocketTimeoutException -> {
                    -103
                }
                is UnknownHostException -> {
                    -104
                }
                is IOException -> {
                    -105
                }
                is StreamResetException -> {
                    -106
                }
                else -> {
                    // Other exceptions are told apart by their text: one mentioning "all urls are
                    // fail" gives -102, the rest -101.
                    val exString = ex.toString()
                    if (exString.contains("all urls are fail")) {
                        -102
                    } else {
                        -101
                    }
                }
            }
            // extra is created on the first failure; error_code is overwritten each time, so it
            // holds the latest failure's code.
            if (extra == null) {
                extra = JSONObject()
            }
            extra?.put("error_code", errorCode)
        }
        // Uses the call's url when there is one and otherwise the url passed in, which is empty on
        // the cancel path.
        val loadFailEvent =
            LoadFailEvent(call?.request()?.url()?.uri()?.toString() ?: _url, System.currentTimeMillis() - startTime, ex, ClientType.OKHTTP3, LoadFrom.NETWORK)
        if (!canceled) {
            statistics.report(imageUrlList, loadFailEvent)
            // Each failed url gets its own event before the next index is tried.
            retryIndex++
            loadFromIndex(retryIndex)
        } else {
            // The last error is wrapped as the cause, so the callback sees the cancel together
            // with what failed.
            val exception = Exception("request is cancel", ex)
            imageUrlList.requestModel()?.apply {
                ServiceFactory.getService(IImageStatistics::class.java).report(
                    LoadStatisticsEvent(
                        listOf(loadFailEvent),
                        RequestFailInfo(this.toString(), null, exception),
                        reportInfo()
                    )
                )
            }
            if (BaseImageLoader.isDebug()) {
                imageUrlList.requestModel()?.apply {
                    trace(ImageRequestTrace.ImageRequestStage.PREPARE_TO_DECODE, exception = exception)
                }
            }
            callback?.onLoadFailed(exception)
            cleanup()
        }
    }

    companion object {
        private const val TAG = "OkHttpUrlListFetcher"
    }
}
