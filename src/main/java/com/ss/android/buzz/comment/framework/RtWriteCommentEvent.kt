/*
 * Tracks rt_write_comment with no comment of its own, so the base tracker gets null, and with an
 * optional target comment. When a target is present, the event counts as a reply at level 1 and
 * reports the target's ids and hot flag.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper

class RtWriteCommentEvent(@Transient private val targetComment: Comment?, eventHelper: EventParamHelper): CommentEventTracker(null, eventHelper) {

    override fun eventName(): String {
        return "rt_write_comment"
    }

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        map["position"] = getEventHelper().getParam("comment_write_position") ?: ""
        // The base ids are dropped so that to_comment_id comes only from the target and stays
        // absent when there is none.
        map.remove("comment_id")
        map.remove("to_comment_id")
        targetComment?.let {
            map["to_comment_id"] = it.id.toString()
            // A root id of 0 means the target is itself the root: root 0 with id 42 gives 42,
            // while root 7 gives 7.
            map["root_comment_id"] = if (it.getRootId() > 0) it.getRootId().toString() else it.id.toString()
            map["to_hot_comment"] = if (it.isHot()) 1 else 0
        }
        map["level"] = if (targetComment == null) 0 else 1
        // An explicit comment_type parameter overrides the derived one, and a null value under
        // that key is sent as an empty string.
        if (!getEventHelper().hasParam("comment_type")) {
            map["comment_type"] = if (targetComment == null) "comment" else "comment_reply"
        } else {
            map["comment_type"] = getEventHelper().getParam("comment_type") ?: ""
        }
        map["is_hot_comment"] = 0
        map["is_crawled"] = 0
        map["login_status"] = if (SpipeData.instance().isLogin()) 1 else 0
        map["group_relation_label"] = RelationshipViewUtils.getRelationLabel(getComment()?.getRelationship())
        getEventHelper().getParam("poi_id")?.let {
            map["poi_id"] = it
        }
        getEventHelper().getParam("location")?.let {
            map["location"] = it
        }
        getEventHelper().getParam("source_category_name")?.let {
            map["source_category_name"] = it
        }
        getEventHelper().getParam("click_reply_position")?.let {
            map["click_reply_position"] = it
        }
    }

}
