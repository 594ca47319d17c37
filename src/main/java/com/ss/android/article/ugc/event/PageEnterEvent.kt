/*
 * Defines the rd_ugc_page_enter event. from_page may be null, while curr_page is always required.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PageEnterEvent constructor(
    @SerializedName("from_page")
    val fromPage: String?,
    @SerializedName("curr_page")
    val currPage : String
) : JsonAsyncEvent() {
    override fun getEventName() : String = "rd_ugc_page_enter"
}
