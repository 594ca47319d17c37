/*
 * Reports one try-download attempt. On failure it first posts a non-fatal DownloadExceptionEvent
 * on the default EventBus. It then records the result, reason, key and position on the helper and
 * dispatches a TryDownloadEvent built from that helper.
 */
package com.ss.android.application.article.video.trydownload

import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import org.greenrobot.eventbus.EventBus

object TryDownloadReporter {

    fun reportTryDownload(
        helper: EventParamHelper,
        success: Boolean,
        reason: String,
        key: String,
        position: String
    ) {
        if (!success) {
            // The exception is created only to carry a fixed message in the posted event; it is
            // never thrown.
            val throwable = IllegalArgumentException("TryDownloadBadCase")
            EventBus.getDefault().post(DownloadExceptionEvent(throwable, key, isFatal = false))
        }
        // All four parameters must be put before the TryDownloadEvent is constructed below,
        // because its init reads them from this helper.
        helper.putParam(
            "videoload_trydownload_result",
            if (success) "trydownload_success" else "trydownload_fail")
        helper.putParam("videoload_trydownload_reason", reason)
        helper.putParam("videoload_trydownload_key", key)
        helper.putParam("videoload_trydownload_position", position)
        EventDispatcher.sendEvent(TryDownloadEvent(helper))
    }
}
