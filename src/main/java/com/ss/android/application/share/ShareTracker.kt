package com.ss.android.application.share

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.common.applog.AppLog
import org.json.JSONObject

/**
 * Hands out the share event sender of a page.
 */
interface ShareTracker {
    fun createChannelManager(context: Context): ShareChannelManager

    fun create(context: Context): ShareChannelManager = createChannelManager(context)
}

/**
 * Reports a share to a channel.
 */
interface ShareChannelManager {
    /**
     * channelType is the channel's name, article what is shared (null: nothing known of it),
     * extraParams more values for the event.
     */
    fun share(channelType: String, eventParamHelper: EventParamHelper, article: Article?, extraParams: Map<String, Any?>?)

    /**
     * Logs one event of the given type (19: an alert's button) with the item's id and a label.
     */
    fun sendEvent(eventType: Int, id: String?, label: String?, extra: JSONObject?)
}

@ServiceBinding(ShareTracker::class)
class ShareTrackerImpl : ShareTracker {
    override fun createChannelManager(context: Context): ShareChannelManager = EventShareChannelManager(context)
}

/**
 * Sends rt_share_to_platform_click with the page's params, the platform and the article's ids.
 */
class EventShareChannelManager(private val context: Context) : ShareChannelManager {
    override fun share(channelType: String, eventParamHelper: EventParamHelper, article: Article?, extraParams: Map<String, Any?>?) {
        val params = EventParamHelper(eventParamHelper, "share_channel").put("platform", channelType)
        article?.let { params.put("group_id", it.mGroupId).put("item_id", it.mItemId) }
        extraParams?.forEach { (key, value) -> params.put(key, value) }
        BuzzEventSender.send(BuzzEvents.RtShareToPlatformClick(params), context)
    }

    override fun sendEvent(eventType: Int, id: String?, label: String?, extra: JSONObject?) {
        AppLog.onEvent(context, "event_$eventType", id, label, 0, 0, extra)
    }
}
