/*
 * Builds and sends a comment stat event. send() fills a fresh map through fillParams, which
 * subclasses may override, then drops the null values and hands the named JsonAsyncEvent to
 * EventDispatcher. Page params come from the EventParamHelper and ids from the comment.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A comment stat event: its name, and the page's params with the comment's ids and those each
 * event adds (fillParams), sent by send().
 */
abstract class CommentEventTracker(
    @Transient private val comment: Comment?,
    @Transient private val eventHelper: EventParamHelper
) {
    abstract fun eventName(): String

    fun getComment(): Comment? = comment

    fun getEventHelper(): EventParamHelper = eventHelper

    open fun fillParams(map: MutableMap<String, Any?>) {
        // The page's group_id comes first, then the comment's, then an empty string, so the key is
        // always present.
        map["group_id"] = eventHelper.getParam("group_id") ?: comment?.groupId?.toString() ?: ""
        map["category_name"] = eventHelper.getParamOrDefault("category_name", "")
        map["enter_from"] = eventHelper.getParamOrDefault("enter_from", "")
        comment?.let {
            map["comment_id"] = it.id.toString()
            if (!it.isRoot) {
                map["to_comment_id"] = it.replyToCommentId.toString()
            }
        }
    }

    fun send() {
        val params = mutableMapOf<String, Any?>()
        fillParams(params)
        val name = eventName()
        val event = object : JsonAsyncEvent() {
            override fun getEventName(): String = name
        }
        // Null values, which an override may put, are dropped before the strings are extracted.
        event.extractJsonStrings(params.filterValues { it != null }.toMutableMap())
        EventDispatcher.sendEvent(event)
    }
}
