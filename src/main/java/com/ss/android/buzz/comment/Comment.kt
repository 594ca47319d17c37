package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan

/**
 * A comment on a post as the comment list shows it (the server's JSON keys, as `Comment2` reads
 * them).
 */
class Comment {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("group_id")
    var groupId: Long = 0
    @SerializedName("user_id")
    var userId: Long = 0
    @SerializedName("user_name")
    var userName: String? = null
    @SerializedName("text")
    var text: String? = null
    @SerializedName("create_time")
    var createTime: Long = 0
    @SerializedName("digg_count")
    var diggCount: Int = 0
    @SerializedName("user_profile_image_url")
    var avatarUrl: String? = null
    @SerializedName("user_auth_info")
    var userAuthInfo: String? = null
    @SerializedName("reply_to_comment_id")
    var replyToCommentId: Long = 0
    /**
     * 1 when the comment answers a reply rather than a root comment.
     */
    @SerializedName("reply_type")
    var replyType: Int = 0
    @SerializedName("root_comment_id")
    private var rootId: Long = 0
    @SerializedName("reply_count")
    var replyCount: Int = 0
    @SerializedName("replies")
    var replies: List<Comment>? = null
    @SerializedName("user_digg")
    var userDigg: Int = 0
    @SerializedName("is_hot")
    private var hot: Boolean = false
    @SerializedName("relationship")
    private var relationship: String? = null
    @SerializedName("image_url")
    var imageUrl: String? = null
    @SerializedName("images")
    var images: List<BzImage>? = null
    @SerializedName("rich_span")
    var richSpanItems: List<RichSpan.RichSpanItem>? = null

    /**
     * 0 sent, 1 sending, 2 failed (a comment made on this device until the server takes it).
     */
    @Transient
    var sendState: Int = 0
    @Transient
    var richText: RichSpan? = null
    /**
     * What was typed for a comment not sent yet, to send it again.
     */
    @Transient
    var pendingContent: Any? = null

    val isRoot: Boolean
        get() = replyToCommentId == 0L

    val isDigg: Boolean
        get() = userDigg == 1

    fun isTopLevel(): Boolean = isRoot

    fun isHot(): Boolean = hot

    fun getRelationship(): String? = relationship

    /**
     * The root comment a reply is under; 0 for a root comment.
     */
    fun getRootId(): Long = if (rootId > 0 || isRoot) rootId else replyToCommentId

    /**
     * The like count follows the user's like.
     */
    fun updateDiggState(digg: Boolean, userId: Long) {
        if (digg == isDigg) {
            return
        }
        userDigg = if (digg) 1 else 0
        diggCount = (diggCount + if (digg) 1 else -1).coerceAtLeast(0)
    }

    companion object {
        /**
         * The ids given to comments made on this device until the server's id comes, counting up
         * from far below any server id.
         */
        var tempIdCounter: Long = Long.MIN_VALUE / 2
    }
}
