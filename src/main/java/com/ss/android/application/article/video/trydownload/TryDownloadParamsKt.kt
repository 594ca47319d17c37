/*
 * Collects the four try-download parameters from the helper into a map and passes it to
 * extractJsonStrings on the event. Each key is copied with "empty" as its nullValue.
 */
package com.ss.android.application.article.video.trydownload

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.EventParamHelper

fun TryDownloadEvent.parseParams(helper: EventParamHelper) {
    // These key names must match the ones TryDownloadReporter puts on the helper, or the event is
    // built without those values.
    val trydownloadParams = mutableMapOf<String, Any?>()
    helper.copyParam(trydownloadParams, key = "videoload_trydownload_result", nullValue = "empty")
    helper.copyParam(trydownloadParams, key = "videoload_trydownload_reason", nullValue = "empty")
    helper.copyParam(trydownloadParams, key = "videoload_trydownload_key", nullValue = "empty")
    helper.copyParam(trydownloadParams, key = "videoload_trydownload_position", nullValue = "empty")
    extractJsonStrings(trydownloadParams)
}
