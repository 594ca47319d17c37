package com.ss.android.buzz.comment.framework

/**
 * How a comment's delete is confirmed: not at all, as the writer's own, or as the post owner's
 * delete of another user's comment.
 */
enum class BuzzCommentDeleteDialogType {
    NO,
    DELETE_SELF,
    DELETE_OTHER_USER
}
