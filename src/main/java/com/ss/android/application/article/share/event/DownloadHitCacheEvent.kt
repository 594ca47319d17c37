/*
 * An analytics event that carries a hit_cache integer. It defaults to 0 and may also be set to
 * null.
 */
package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class DownloadHitCacheEvent(
    @SerializedName("hit_cache")   var hitCache : Int? = 0
) : JsonAsyncEvent() {
  override fun getEventName() : String { return "rd_water_mark_download_hit_cache"}
}
