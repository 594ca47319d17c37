package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

object BuzzEventLogger {

    /**
     * Copies the helper's params, with those of the pages it was opened from, into the event.
     * Embedded JSON strings ("##__jsonString_" keys) are merged in as JSON.
     */
    @JvmStatic
    fun addParams(event: JsonAsyncEvent, helper: EventParamHelper?) {
        addParams(event, helper, true)
    }

    /**
     * With followEntrance false only the helper's own params are copied, not those of the
     * entrance chain behind it.
     */
    @JvmStatic
    fun addParams(event: JsonAsyncEvent, helper: EventParamHelper?, followEntrance: Boolean) {
        // Without a helper the event keeps only its own params.
        helper ?: return
        event.extractJsonStrings(helper.toMap(followEntrance))
    }
}
