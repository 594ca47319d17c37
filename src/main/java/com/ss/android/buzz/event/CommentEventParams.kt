package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper

/**
 * The page's event params (its own and its parents') that a comment panel's events carry.
 */
object CommentEventParams {
    @JvmStatic
    fun fill(helper: EventParamHelper?, map: MutableMap<String, Any>) {
        helper?.toMap(true)?.forEach { (key, value) -> if (value != null) map[key] = value }
    }
}
