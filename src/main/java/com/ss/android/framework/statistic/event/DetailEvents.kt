package com.ss.android.framework.statistic.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reports of a web detail page's load.
 */
class DetailEvents {
    /**
     * What a detail page's load, or a retry of it, came to: its item, how long it took and from
     * where it was loaded (offline package or not, the url).
     */
    abstract class LoadEvent : AsyncEvent() {
        @SerializedName("detail_type")
        var detailType: Int = 0
        @SerializedName("item_id")
        var itemId: Long = 0
        @SerializedName("group_id")
        var groupId: Long = 0
        @SerializedName("duration")
        var duration: Long = 0
        @SerializedName("is_favored")
        var isFavored: Boolean = false
        @SerializedName("result")
        var result: String? = null
        @SerializedName("article_class")
        var articleClass: String? = null
        @SerializedName("article_sub_class")
        var articleSubClass: String? = null
        @SerializedName("impr_id")
        var imprId: String? = null
        @SerializedName("enter_from")
        var enterFrom: String? = null
        @SerializedName("is_gecko")
        var isGecko: Int = 0
        @SerializedName("url")
        var url: String? = null
    }

    class LoadResult : LoadEvent() {
        override fun getEventName(): String = "detail_load_result"
    }

    class RetryLoad : LoadEvent() {
        override fun getEventName(): String = "detail_retry_load"
    }
}
