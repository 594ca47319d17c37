package com.ss.android.buzz.comment.framework

import com.ss.android.framework.statistic.EventParamHelper

/**
 * How long a comment page was looked at (stay_time, in ms), sent when the page leaves the screen.
 */
class CommentStatEvent(private val stayTime: Long, eventHelper: EventParamHelper) : CommentEventTracker(null, eventHelper) {
    override fun eventName(): String = "comment_stay_page"

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        map["stay_time"] = stayTime
        map["comment_view_position"] = getEventHelper().getParamOrDefault("comment_view_position", "")
    }
}
