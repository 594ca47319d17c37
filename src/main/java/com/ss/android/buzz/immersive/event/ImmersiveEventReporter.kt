/*
 * Sends playback statistic events through EventDispatcher. The show and hide reporters build a
 * parameter map from the helper with no extra parameters and copy it into the event before
 * sending. The close reporter skips parameter building.
 */
package com.ss.android.buzz.immersive.event

import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticParamsBuilder

object ImmersiveEventReporter {
    fun reportShowEvent(eventParamsHelper: EventParamHelper) {
        val event = VideoSeeMoreClickEvent()
        val params =
            StatisticParamsBuilder.buildParams(
                eventParamsHelper,
                null
            )
        event.extractJsonStrings(params)
        EventDispatcher.sendEvent(event)
    }

    fun reportHideEvent(eventParamsHelper: EventParamHelper) {
        val event = VideoPauseClickEvent()
        val params = StatisticParamsBuilder.buildParams(eventParamsHelper, null)
        event.extractJsonStrings(params)
        EventDispatcher.sendEvent(event)
    }

    /**
     * Only the close source is set on the event; no helper parameters are attached.
     */
    fun reportCloseEvent(closeFrom: String) {
        val event = ClickActivityEvent()
        event.setCloseFrom(closeFrom)
        EventDispatcher.sendEvent(event)
    }
}
