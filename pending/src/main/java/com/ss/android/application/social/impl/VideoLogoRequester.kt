/*
 * Fetches a logo string for a video on the IO thread pool and reports the attempt to analytics.
 * The Deferred runs in a new CoroutineScope that no screen owns. A request event is reported
 * first, then a result event marked success or fail together with an error text.
 */
package com.ss.android.application.social.impl

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.BuzzEventStatisticsTracker
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.kit.string.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class VideoLogoRequester {

    companion object {

        /**
         * Async fetch logo by the video id
         * @param videoID Video ID
         * @param logoName Logo name
         * @return the fetched logo, or null if it is blank or the request failed
         */
        fun fetchLogoAsync(
            videoID: String?,
            logoName: String?,
            eventHelper: EventParamHelper
        ): Deferred<String?> {
            return CoroutineScope(ThreadPools.io()).async {
                // Stays empty on success and holds a reason when the id is empty or the fetch
                // throws.
                var errorCode = ""
                val statisticsTracker = BuzzEventStatisticsTracker(eventHelper)
                statisticsTracker.report { BuzzEvents.RequestVideoDownloadUrl(eventHelper) }
                val result: String? = if (StringUtils.isEmpty(videoID)) {
                    errorCode = "video id is empty"
                    null
                } else {
                    try {
                        // A blank response is turned into null, so it counts as a failure just
                        // like an exception does.
                        ServiceFactory.getService(NetClientService::class.java)
                            .fetchLogo(videoID, logoName, 1)?.takeIf { it.isNotBlank() }
                    } catch (e: Exception) {
                        // Any exception becomes a null result with its text as the error code, so
                        // a failed fetch does not make the Deferred fail.
                        errorCode = e.toString()
                        e.printStackTrace()
                        null
                    }
                }
                // Success means a non-blank logo came back; for example, an empty id reports fail
                // with "video id is empty".
                statisticsTracker.reportWithResult(if (result != null) "success" else "fail", errorCode) {
                    BuzzEvents.RequestVideoDownloadUrlResult(it)
                }
                return@async result
            }
        }
    }
}
