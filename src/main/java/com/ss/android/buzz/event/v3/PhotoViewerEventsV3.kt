package com.ss.android.buzz.event.v3

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The v3 form of the photo viewer's enter event, with the same params.
 */
class PhotoViewerEnterEventV3(helper: EventParamHelper) : JsonAsyncEvent() {
    init {
        parseParams(helper)
    }

    override fun getEventName(): String = "rt_enter_photo_viewer"
}

/**
 * The v3 form of the photo viewer's stay event: the time shown in milliseconds.
 */
class PhotoViewerStayEventV3(helper: EventParamHelper) : JsonAsyncEvent() {
    @SerializedName("duration")
    private var duration: Long = 0

    fun setDuration(millis: Long) {
        duration = millis
    }

    init {
        parseParams(helper)
    }

    override fun getEventName(): String = "rt_stay_photo_viewer"
}
