package com.ss.android.framework.statistic.param

import com.ss.android.framework.statistic.EventParamHelper

/**
 * The params a video's events carry: the page's (its helper's and its parents'), then the extra map given.
 */
object EventParamUtil {
    @JvmStatic
    fun parseVideoParam(helper: EventParamHelper?, extra: Map<String, Any>?): MutableMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        helper?.toMap(true)?.forEach { (key, value) -> if (value != null) map[key] = value }
        extra?.let { map.putAll(it) }
        return map
    }

    // A seek carries the same params; the caller adds the seek's own.
    @JvmStatic
    fun parseVideoSeekParam(helper: EventParamHelper?, extra: Map<String, Any>?): MutableMap<String, Any> =
        parseVideoParam(helper, extra)

    // A comment like carries the page's params with the comment's (put on the helper by the caller).
    @JvmStatic
    fun parseRtCommentLikeParam(helper: EventParamHelper?, extra: Map<String, Any>?): MutableMap<String, Any> =
        parseVideoParam(helper, extra)

    // A page's stay and its opening carry the page's params; the caller adds the duration.
    @JvmStatic
    fun parseStayPageParams(helper: EventParamHelper?, extra: Map<String, Any>?): MutableMap<String, Any> =
        parseVideoParam(helper, extra)

    @JvmStatic
    fun parseGoDetailParams(helper: EventParamHelper?, extra: Map<String, Any>?): MutableMap<String, Any> =
        parseVideoParam(helper, extra)

    /**
     * Puts the item's ids (group_id, item_id, aggr_type) on the helper.
     */
    @JvmStatic
    fun putItemIdInfo(helper: EventParamHelper, item: com.ss.android.coremodel.SpipeItem) {
        helper.putValue("group_id", item.mGroupId)
        helper.putValue("item_id", item.mItemId)
        helper.putValue("aggr_type", item.mAggrType)
    }
}
