package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.utils.GsonProvider

object CommentUtils {
    /**
     * A comment made on this device that the server has not taken (yet): it has no server id.
     */
    fun isLocalComment(comment: Comment): Boolean = comment.id <= 0 || comment.sendState != 0

    /**
     * A link span's preview as the server takes it (its JSON).
     */
    fun toLinkPreview(info: UrlPreviewInfo): String = GsonProvider.getDefaultGson().toJson(info)
}
