package com.ss.android.dynamic.chatroom.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.football.model.MatchInfo
import com.ss.android.utils.GsonProvider

/**
 * A row of the chat room's list. createTime is in seconds.
 */
abstract class ChatListItem(val createTime: Long, val messageId: String, val liveId: String) {
    /** What the pin list tells items apart by: the message's id. */
    open val id: String
        get() = messageId
}

class ChatSeeMoreItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val content: String,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId) {
    /** The pin row's title: who sent it. */
    fun title(): String? = meta?.name

    fun text(): String = content
}

class ChatImageItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val content: String,
    val images: List<BzImage>,
    val originImages: List<BzImage>,
    val extraImages: List<BzImage>?,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId) {
    val text: String
        get() = content

    /** The row shows the message's images; a tap on one offers its original to download. */
    val displayImages: List<BzImage>
        get() = images

    val downloadImages: List<BzImage>?
        get() = originImages

    val messageInfo: CardMeta?
        get() = meta

    val chatId: String
        get() = liveId
}

class ChatItem(
    createTime: Long,
    messageId: String,
    val roomId: String,
    val content: String,
    val video: BuzzVideo,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, roomId) {
    /** The match the room belongs to, when the page knows it; the video page reports it. */
    var matchInfo: MatchInfo? = null

    fun id(): String = messageId

    fun title(): String? = meta?.name

    fun text(): String = content

    /** The tag opens the video: by its id, else its address. */
    fun textInfo(): ChatTextInfo = ChatTextInfo(content, video.id, video.cdnUrl)

    fun source(): String = roomId
}

class AttachmentItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val attachment: JsonObject,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId) {
    /** The card the attachment describes. */
    val cardInfo: ChatCardInfo by lazy { GsonProvider.getDefaultGson().fromJson(attachment, ChatCardInfo::class.java) }
}

/** A card message (type 5) is its attachment's card. */
typealias ChatCardItem = AttachmentItem

/**
 * A card message's attachment: a title and text, an optional cover, and a button that opens jumpUrl.
 */
class ChatCardInfo(
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("cover") val cover: BzImage?,
    @SerializedName("jump_url") val jumpUrl: String?
)

class ChatLinkItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val content: String,
    val link: ChatLink,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId) {
    val messageInfo: CardMeta?
        get() = meta

    val chatId: String
        get() = liveId

    /** The message's text, and the link's title (else its address) that its tag shows. */
    val textInfo: ChatTextInfo
        get() = ChatTextInfo(content, link.title ?: link.url, link.url)
}

/**
 * A pinned message's text and what its tag opens: primary, else fallback.
 */
class ChatTextInfo(val description: String?, private val primary: String?, private val fallback: String?) {
    val linkText: String?
        get() = primary

    fun primary(): String? = primary

    fun fallback(): String? = fallback
}

/**
 * An announcement pushed to the room; it has no message id of its own.
 */
class AnnouncementItem(val chatId: String?, val content: ChatAnnouncement) :
    ChatListItem(System.currentTimeMillis() / 1000, "", chatId ?: "") {
    val announcement: ChatAnnouncement
        get() = content

    override val id: String
        get() = content.id ?: ""
}

/**
 * Items handed to the page at once: type 2 are older messages (they go before the shown ones),
 * 0 and 1 newer ones, -1 an empty load.
 */
class ChatEvent(val items: List<ChatListItem>, val type: Int)
