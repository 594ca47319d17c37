package com.ss.android.buzz.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.TipData
import com.ss.android.utils.GsonProvider

/**
 * A comment on a post as the comment list shows it (the server's JSON keys, as `Comment2` reads
 * them).
 */
class Comment() : Parcelable {
    constructor(id: Long) : this() {
        this.id = id
    }

    @SerializedName("id")
    var id: Long = 0
    @SerializedName("group_id")
    var groupId: Long = 0
    @SerializedName("item_id")
    var itemId: Long = 0
    @SerializedName("user_id")
    var userId: Long = 0
    @SerializedName("user_name")
    var userName: String = ""
    @SerializedName("text")
    var text: String? = null
    @SerializedName("create_time")
    var createTime: Long = 0
    @SerializedName("digg_count")
    var diggCount: Int = 0
    @SerializedName("user_profile_image_url")
    var avatarUrl: String? = null
    @SerializedName("user_label")
    var userLabel: String? = null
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
    /**
     * The likes of users who are not signed in, whom the likers' list does not name.
     */
    @SerializedName("unsign_digg_count")
    var unsignLikeCount: Int = 0
    @SerializedName("is_hot")
    private var hot: Boolean = false
    @SerializedName("relationship")
    @get:JvmName("relationshipValue")
    var relationship: String? = null
    @SerializedName("image_url")
    var imageUrl: String? = null
    @SerializedName("images")
    var images: List<BzImage>? = null
    @SerializedName("rich_span")
    var richSpanItems: List<RichSpan.RichSpanItem>? = null
    /**
     * 1 when the post's author liked the comment.
     */
    @SerializedName("author_digg")
    var diggStatus: Int = 0
    @SerializedName("extra")
    var extra: CommentExtra? = null
    /**
     * Set when the writer should be asked to edit a default name or avatar.
     */
    @SerializedName("guide_info")
    var guideInfo: JsonObject? = null
    /**
     * The comment is on the viewer's own post, who may delete it.
     */
    @SerializedName("is_post_owner")
    var isSentByAuthor: Boolean = false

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

    val commentId: Long
        get() = id

    val likeCount: Int
        get() = diggCount

    val isRoot: Boolean
        get() = replyToCommentId == 0L

    val isDigg: Boolean
        get() = userDigg == 1

    val isDigged: Boolean
        get() = isDigg

    val content: String
        get() = text ?: ""

    val richSpans: List<RichSpan.RichSpanItem>?
        get() = richSpanItems

    val authorDigType: Int
        get() = diggStatus

    /**
     * The comment row's name for [sendState].
     */
    val publishStatus: Int
        get() = sendState

    fun isTopLevel(): Boolean = isRoot

    fun isUserDigg(): Boolean = isDigg

    fun setSubComments(subComments: List<Comment>?) {
        replies = subComments
    }

    /**
     * A comment travels in a bundle as its JSON; what is kept only on this device stays behind.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonProvider.getDefaultGson().toJson(this))
    }

    override fun describeContents(): Int = 0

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
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(source: Parcel): Comment =
                GsonProvider.getDefaultGson().fromJson(source.readString(), Comment::class.java)

            override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
        }

        /**
         * The ids given to comments made on this device until the server's id comes, counting up
         * from far below any server id.
         */
        var tempIdCounter: Long = Long.MIN_VALUE / 2
    }
}

/**
 * What the server adds to a comment: the writer's user labels.
 */
class CommentExtra(
    @SerializedName("tip_list")
    val tipList: List<TipData>? = null
)
