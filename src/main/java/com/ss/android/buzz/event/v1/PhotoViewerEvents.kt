package com.ss.android.buzz.event.v1

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The photo viewer was opened on a post: the page's params (article, position, source).
 */
class PhotoViewerEnterEvent(helper: EventParamHelper) : JsonAsyncEvent() {
    init {
        parseParams(helper)
    }

    override fun getEventName(): String = "enter_photo_viewer"
}

/**
 * The photo viewer was left: the page's params and the time it was shown, in seconds.
 */
class PhotoViewerStayEvent(helper: EventParamHelper) : JsonAsyncEvent() {
    @SerializedName("stay_time")
    private var stayTime: Float = 0f

    fun setStayTime(seconds: Float) {
        stayTime = seconds
    }

    init {
        parseParams(helper)
    }

    override fun getEventName(): String = "stay_photo_viewer"
}
