package com.ss.android.football.matchdetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.dynamic.chatroom.model.CardMeta
import com.ss.android.dynamic.chatroom.model.ChatLink
import com.ss.android.dynamic.chatroom.model.ChatMessage

/**
 * One row of the match live room: a commentary message of the room's stream, or a status row.
 * Message rows carry the room (liveId), the message id (logExtra) and its author.
 */
interface ListItem

/** A tip shown when the room has nothing yet (a string resource). */
class NoDataItem(val tip: Int) : ListItem {
    fun getType(): Int = tip
}

/** The room could not be loaded: a retry row. */
class EmptyItem : ListItem

/** The list's footer: 1 all loaded, 2 more to load, 3 failed. */
class LoadStatusItem(val status: Int) : ListItem

/** A live text line: the commentary of a moment of the match. */
class QuoteItem(val talk: ChatMessage) : ListItem {
    fun getData(): ChatMessage = talk
}

/** A card: a title, text, cover and the page it opens. */
class CommentaryItem(
    val id: String,
    val liveId: String,
    val messageInfo: CardMeta?,
    val attachment: Attachment,
    val matchId: Long? = null
) : ListItem {
    val category: String
        get() = id
    val content: String?
        get() = attachment.content
}

class Attachment(
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("cover") val cover: BzImage?,
    @SerializedName("jump_url") val url: String?
)

/** A message with pictures; the pictures after the first open below it as gallery rows. */
class CommentaryItem2(
    val id: String,
    val liveId: String,
    val cardMeta: CardMeta?,
    val content: String,
    val imageList: List<BzImage>,
    val thumbList: List<BzImage>,
    val downloadList: List<BzImage>?,
    val groupId: Long? = null
) : ListItem {
    var isBottomHidden = false
    var isExpanded: Boolean
        get() = isBottomHidden
        set(value) {
            isBottomHidden = value
        }
    val images: List<BzImage>
        get() = imageList
}

class ImageGalleryItem(
    val imageList: List<BzImage>,
    val image: BzImage,
    val tag: Boolean,
    val position: Int,
    val logExtra: String,
    val liveId: String,
    val author: CardMeta?,
    val downloadList: List<BzImage>?,
    val groupId: Long? = null
) : ListItem

/** A text message. */
class ReplyItem(
    val logExtra: String,
    val liveId: String,
    val author: CardMeta?,
    val content: String,
    val groupId: Long? = null
) : ListItem

class VideoItem(
    val logExtra: String,
    val liveId: String,
    val author: CardMeta?,
    val content: String,
    val video: BuzzVideo,
    val groupId: Long? = null
) : ListItem

/** A message with a link. */
class CommentItem(
    val id: String,
    val liveId: String,
    val cardMeta: CardMeta?,
    val content: String,
    val link: ChatLink,
    val groupId: Long? = null
) : ListItem
