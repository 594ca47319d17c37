package com.ss.android.framework.imageloader.glideloader.config

import com.bumptech.glide.load.model.GlideUrl
import com.ss.android.framework.imageloader.base.log.ImageLogger
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadSuccessEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * What the image fetchers share: the executor their download jobs queue on (by priority) and the
 * statistics their loads are reported to.
 */
class ImageLoaderHolder private constructor() {
    private val executor = ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()).apply {
        allowCoreThreadTimeOut(true)
    }
    private val statistics = Statistics()

    fun executor(): Executor = executor

    fun statistics(): Statistics = statistics

    /**
     * Where a fetcher's call runs while its download job waits for the body (not the job's own
     * executor, whose threads the waiting jobs hold).
     */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * The loads' outcomes, written to the image log.
     */
    class Statistics {
        fun reportSuccess(url: GlideUrl, event: LoadSuccessEvent) {
            ImageLogger.info("ImageStatistics", "success", "$url $event")
        }

        fun reportFailure(key: String, event: LoadFailEvent) {
            ImageLogger.info("ImageStatistics", "failure", "$key $event")
        }

        fun report(urls: ImageUrlList, event: LoadSuccessEvent) {
            ImageLogger.info("ImageStatistics", "success", "$urls $event")
        }

        fun report(urls: ImageUrlList, event: LoadFailEvent) = reportFailure(urls.toString(), event)
    }

    companion object {
        private val INSTANCE by lazy { ImageLoaderHolder() }

        @JvmStatic
        fun get(): ImageLoaderHolder = INSTANCE
    }
}
