/*
 * Builds a video_mute_switch JSON event from the page's params plus is_mute, and sends it through
 * the event dispatcher.
 */
package com.ss.android.buzz.video.autoplay

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Reports the user's mute switches on a playing video, with the page's params.
 */
object AutoPlayEventHelper {
    fun reportMuteSwitch(mute: Boolean, helper: EventParamHelper) {
        EventDispatcher.sendEvent(MuteSwitchEvent(mute, helper))
    }

    private class MuteSwitchEvent(mute: Boolean, helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            // The page's params go in first, and is_mute is put after them.
            parseParams(helper)
            putBoolean("is_mute", mute)
        }

        override fun getEventName(): String = "video_mute_switch"
    }
}
