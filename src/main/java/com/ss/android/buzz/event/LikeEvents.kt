/*
 * Groups like events. DoubleClickLikeEvent fills its params from the page's helper through
 * BuzzEventLogger.fillParams, and only then passes its fixed name to the helper's setEventName.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object LikeEvents {
    // A double tap on a playing video liked it.
    class DoubleClickLikeEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }

        override fun getEventName(): String? = "Double Click Like"
    }
}
