package com.bytedance.i18n.lynx.page.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A Lynx page's first screen: its package and card, and how long after the page's creation it was
 * drawn, in milliseconds.
 */
class PageRenderEvent(
    @SerializedName("package_id") val packageId: String,
    @SerializedName("card_id") val cardId: String,
    @SerializedName("duration") val duration: Long
) : JsonAsyncEvent() {
    override fun getEventName(): String = "lynx_page_render"
}
