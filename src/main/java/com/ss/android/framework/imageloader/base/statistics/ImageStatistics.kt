package com.ss.android.framework.imageloader.base.statistics

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.imageloader.base.log.ImageLogger
import com.ss.android.framework.imageloader.base.request.RequestModel

/** Why a request failed: its model, the url that was tried last, the cause. */
data class RequestFailInfo(val model: String, val url: String?, val exception: Throwable)

/** One request's outcome: the fetch tries it made, its failure, its report. */
data class LoadStatisticsEvent(
    val events: List<LoadFailEvent>,
    val failInfo: RequestFailInfo?,
    val reportInfo: RequestModel.ReportInfo?
)

/** Takes the outcomes of image requests. */
interface IImageStatistics {
    fun report(event: LoadStatisticsEvent)
}

/**
 * Writes the outcomes to the image log.
 */
@ServiceBinding(IImageStatistics::class)
class ImageStatisticsLog : IImageStatistics {
    override fun report(event: LoadStatisticsEvent) {
        ImageLogger.info("ImageStatistics", "report", "$event ${event.reportInfo?.extra ?: ""}")
    }
}
