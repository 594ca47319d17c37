package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONObject

/**
 * Something added to a post on the publish page (contentType: "mention"...) or a post's publish
 * result (report), with the repost's level and root article when the post is a repost.
 */
class UgcPublishEvent(
    @SerializedName("trace_id") val traceId: String? = null,
    @SerializedName("publish_from") val publishFrom: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("repost_level") val repostLevel: String? = null,
    @SerializedName("root_article_class") val articleType: String? = null,
    @SerializedName("root_gid") val articleId: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_publish"

    companion object {
        /**
         * Reports a publish result: the page's event params with the result's fields over them.
         */
        @JvmStatic
        fun report(eventParamHelper: EventParamHelper, result: JSONObject) {
            val event = UgcPublishEvent()
            event.putJsonObjects(JSONObject(eventParamHelper.toMap(true)), result)
            EventDispatcher.sendEvent(event)
        }
    }
}
