/*
 * Builds the failure counterpart of the post-comment event. It uses the same reply and top-level
 * naming and the same target-comment media and hot flags, and adds the error and permission codes.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.EventParamHelper

class RtPostCommentFailEvent(comment: Comment, @Transient private val targetComment: Comment?, eventHelper: EventParamHelper,
    private var errorCode: String?, var permissionCode: String): CommentEventTracker(comment, eventHelper) {

    override fun eventName(): String {
        return if (getComment()?.isTopLevel() == false){
            "rt_comment_post_comment_fail"
        } else {
            "rt_post_comment_fail"
        }
    }

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        map["position"] = getEventHelper().getParamOrDefault("comment_write_position","")
        // Same rule as the success event: only non-top-level comments report target details, and a
        // null target gives to_media 0.
        if (getComment()?.isTopLevel() == false) {
            if (targetComment?.images.isNullOrEmpty()
                .not()
            ) {
                // Only the first image's GIF flag is checked.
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
        // A null errorCode is sent as an empty string, and permissionCode is sent as given.
        map["error_code"] = errorCode ?: ""
        map["permission_code"] = permissionCode
        map["gif_id"] = getEventHelper().getParamOrDefault("gif_id","")
        map["gif_tab"] = getEventHelper().getParamOrDefault("gif_tab","")
        map["gif_search"] = getEventHelper().getParamOrDefault("gif_search","")
    }

}
