/*
 * Builds the tracking event sent after a comment is posted. Replies are named
 * rt_comment_post_comment and top-level comments rt_post_comment. fillParams extends the base
 * parameters with values from the EventParamHelper. For replies it also adds details of the target
 * comment: whether it has media, which kind, and whether it is hot. targetComment is marked
 * transient, so Java serialization skips it.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper

class RtPostCommentEvent(comment: Comment, @Transient private val targetComment: Comment?, eventHelper: EventParamHelper): CommentEventTracker(comment, eventHelper) {

    override fun eventName(): String {
        // A null comment is not equal to false, so it is reported under the top-level name.
        return if (getComment()?.isTopLevel() == false){
                "rt_comment_post_comment"
            }else{
                "rt_post_comment"
            }
    }

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        map["position"] = getEventHelper().getParamOrDefault("comment_write_position","")
        getEventHelper().getParam("poi_id")?.let {
            map["poi_id"] = it
        }
        getEventHelper().getParam("location")?.let {
            map["location"] = it
        }
        getEventHelper().getParam("source_category_name")?.let {
            map["source_category_name"] = it
        }

        // A null targetComment here yields to_media 0 and no to_hot_comment.
        if (getComment()?.isTopLevel()== false){
            if (targetComment?.images.isNullOrEmpty()
                    .not()
            ) {
                // Only the first image decides to_media_type; a non-GIF image is reported as
                // local_img.
                val media = targetComment?.images!![0]!!
                map["to_media"] = 1
                map["to_media_type"] = if (media.isGif) {
                    "gif"
                } else {
                    "local_img"
                }
            } else {
                map["to_media"] = 0
            }
            targetComment?.let {
                map["to_hot_comment"] = if (it.isHot()) {
                    1
                } else {
                    0
                }
            }
        }
        map["result"] = getEventHelper().getParamOrDefault("result","")
        map["duration"] = getEventHelper().getParamOrDefault("duration","")
        map["gif_id"] = getEventHelper().getParamOrDefault("gif_id","")
        map["gif_tab"] = getEventHelper().getParamOrDefault("gif_tab","")
        map["gif_search"] = getEventHelper().getParamOrDefault("gif_search","")
        map["search_id"] = getEventHelper().getLongParam("search_id",0L)
        // The relation label is added only when group_id is present, and it comes from the
        // target's relationship, which may be null.
        if (getEventHelper().getParam("group_id") != null) {
            map["comment_relation_label"] = RelationshipViewUtils.getRelationLabel(targetComment?.getRelationship())
        }
        getEventHelper().getParam("click_reply_position")?.let {
            map["click_reply_position"] = it
        }
    }

}
