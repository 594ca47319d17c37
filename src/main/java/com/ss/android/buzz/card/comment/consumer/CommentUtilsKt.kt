/*
 * Shared helpers for the comment consumers: checking whether a comment belongs to the logged-in
 * user, and opening a comment's detail page.
 */
package com.ss.android.buzz.card.comment.consumer

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.comment.Comment2

fun isUserComment(comment: Comment2): Boolean {
    return SpipeData.instance().run { isLogin && SpipeData.instance().userId == comment.userId }
}

fun navigateToContentDetail(comment: Comment2, context: Context) {
    // The group id fills both group_id and item_id, falling back to 0 when absent.
    openUrl("//topbuzz/buzz/detail", context) {
        putLong("group_id", comment.groupId ?: 0L)
        putLong("item_id", comment.groupId ?: 0L)
        putLong("comment_id", comment.id)
        putString("section", "comment")
        putBoolean("needSendGroupClickEvent", false)
    }
}
