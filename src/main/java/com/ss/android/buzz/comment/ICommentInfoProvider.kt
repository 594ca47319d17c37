package com.ss.android.buzz.comment

import org.json.JSONObject

/**
 * The post a comment panel belongs to, which also adds where the panel was opened from to the
 * panel's events.
 */
interface ICommentInfoProvider : CommentContext {
    fun packEnterFromFeedV3(jsonObject: JSONObject?)
}
