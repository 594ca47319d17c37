/*
 * Sends analytics events about music image fallback and video downloading. The two download
 * methods build their event from an EventParamHelper the caller passes in, so shared context on
 * that helper goes with both events. The music method sends an event with no parameters.
 */
package com.ss.android.application.social.impl

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.common.ShareDialogParams
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

object SocialEventReporter {

    fun sendMusicDowngradeImageEvent() {
        EventDispatcher.sendEvent(BuzzEvents.MusicDowngradeImage())
    }

    /**
     * Report the result of the video downloading
     *
     * @param result The result value
     */
    fun reportResult(result: String, eventParamHelper: EventParamHelper) {
        // The result is stored on the caller's helper before the result event is built from that
        // same helper.
        eventParamHelper.put("result", result)
        BuzzEvents.VideoDownloadResult(eventParamHelper).send(BaseApplication.getInst())
    }

    /**
     * Report the video downloading
     *
     * @param videoRequestInfo The requested video info
     */
    fun reportVideoRequest(eventParamHelper: EventParamHelper, videoRequestInfo: ShareDialogParams) {
        BuzzEvents.VideoDownload(eventParamHelper).apply {
            // is_music is sent as 1 or 0 rather than as a boolean, and the video id comes straight
            // from the share parameters.
            extractJsonStrings(
                mapOf(
                    "video_id" to videoRequestInfo.videoId,
                    "is_music" to if (videoRequestInfo.isMusic) 1 else 0
                )
            )
        }.send(BaseApplication.getInst())
    }
}
