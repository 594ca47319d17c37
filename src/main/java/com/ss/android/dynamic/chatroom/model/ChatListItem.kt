package com.ss.android.dynamic.chatroom.model

import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage

/**
 * A row of the chat room's list. createTime is in seconds.
 */
abstract class ChatListItem(val createTime: Long, val messageId: String, val liveId: String)

class ChatSeeMoreItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val content: String,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId)

class ChatImageItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val content: String,
    val images: List<BzImage>,
    val originImages: List<BzImage>,
    val extraImages: List<BzImage>?,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId)

class ChatItem(
    createTime: Long,
    messageId: String,
    val roomId: String,
    val content: String,
    val video: BuzzVideo,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, roomId)

class AttachmentItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val attachment: JsonObject,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId)

class ChatLinkItem(
    createTime: Long,
    messageId: String,
    liveId: String,
    val content: String,
    val link: ChatLink,
    val meta: CardMeta?
) : ChatListItem(createTime, messageId, liveId)

/**
 * An announcement pushed to the room; it has no message id of its own.
 */
class AnnouncementItem(val chatId: String?, val content: ChatAnnouncement) :
    ChatListItem(System.currentTimeMillis() / 1000, "", chatId ?: "")

/**
 * Items handed to the page at once: type 2 are older messages (they go before the shown ones),
 * 0 and 1 newer ones, -1 an empty load.
 */
class ChatEvent(val items: List<ChatListItem>, val type: Int)
