/*
 * Defines the "rd_td_launcher_optimized" event. It takes no helper, so it carries only its four
 * constructor fields. Left at their defaults, these are "no cache", -1, false and an empty cache
 * type.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TdLauncherOptimizedEvent(
        @SerializedName("cache_step") private var cacheStep: String = "no cache",
        @SerializedName("topic_type") private var topicType: Int = -1,
        @SerializedName("hit_cache") private var hitCache: Boolean = false,
        @SerializedName("cache_type") private var cacheType: String = "") : JsonAsyncEvent() {
    override fun getEventName(): String = "rd_td_launcher_optimized"

    companion object
}
