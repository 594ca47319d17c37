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
}
