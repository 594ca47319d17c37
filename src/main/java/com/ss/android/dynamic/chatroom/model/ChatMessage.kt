package com.ss.android.dynamic.chatroom.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage

/**
 * One message of a chat room's stream. Its type tells which payload it carries: 1 text, 2 images,
 * 4 a video, 5 a card attachment, 7 a link; a match's live room also has 3, a live text line.
 */
class ChatMessage(
    @SerializedName("type") val type: Int?,
    @SerializedName("message_id") val messageId: String?,
    @SerializedName("room_id") val roomId: String?,
    @SerializedName("create_time") val createTime: Long?,
    @SerializedName("content") val content: String?,
    @SerializedName("user") val user: CardMeta?,
    @SerializedName("images") val images: List<BzImage>?,
    @SerializedName("origin_images") val originImages: List<BzImage>?,
    @SerializedName("extra_images") val extraImages: List<BzImage>?,
    @SerializedName("video") val video: BuzzVideo?,
    @SerializedName("attachment") val attachment: JsonObject?,
    @SerializedName("link") val link: ChatLink?,
    @SerializedName("info") val info: Info?,
    @SerializedName("live") val contentInfo: ChatLiveText? = null
) {
    /**
     * Who sent the message, and whether the server marks it as one to keep (isHighlight 1) when
     * the queue of incoming messages overflows.
     */
    class Info(
        @SerializedName("user_id") val userId: String?,
        @SerializedName("is_highlight") val isHighlight: Int?
    )

    companion object {
        private val VALID_TYPES = setOf(1, 2, 4, 5, 7)

        fun isValidType(type: Int?): Boolean = type in VALID_TYPES
    }
}

/**
 * The sender of a chat message as the room shows it. level 1 and 2 are the room's hosts.
 */
class CardMeta(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("media_id") val mediaId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: BzImage?,
    @SerializedName("description") val description: String?,
    @SerializedName("level") val level: Int?
)

/**
 * A live text line of a match: its text and the minute it tells of (homeScore), with the added
 * minutes (awayScore) past the period's end.
 */
class ChatLiveText(
    @SerializedName("text") val title: String?,
    @SerializedName("time") val score: ChatLiveTime?
)

class ChatLiveTime(
    @SerializedName("minute") val homeScore: Int?,
    @SerializedName("added_minute") val awayScore: Int?
)

class ChatLink(
    @SerializedName("url") val url: String?,
    @SerializedName("title") val title: String?
)

class ChatAnnouncement(
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("cover_url") val coverUrl: String?,
    @SerializedName("go_text") val goText: String?,
    @SerializedName("id") val id: String? = null
)

/**
 * A pushed room event: type 1 carries a message, type 2 an announcement.
 */
class RoomEvent(
    @SerializedName("type") val type: Int?,
    @SerializedName("message") val message: ChatMessage?,
    @SerializedName("announcement") val announcement: ChatAnnouncement?
)
