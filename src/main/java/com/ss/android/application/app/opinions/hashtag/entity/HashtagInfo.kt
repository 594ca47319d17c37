package com.ss.android.application.app.opinions.hashtag.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.application.subscribe.SubscribeItem

/**
 * A hashtag (a topic, "forum") as the server's topic info describes it.
 */
class HashtagInfo {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("background")
    var background: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("follower_count")
    var followerCount: Int = 0

    @SerializedName("talk_count")
    var talkCount: Int = 0

    /** 1 when the user follows the hashtag. */
    @SerializedName("user_subscription")
    var userSubscription: Int = 0

    @SerializedName("share_url")
    var shareUrl: String? = null

    /** 4 a football team, 5 a football league, else a plain hashtag. */
    @SerializedName("forum_type")
    var forumType: Int = 0

    /** The name as a hashtag: "#name"; a name that starts with '#' keeps it. */
    fun getDisplayName(): String {
        val text = name ?: ""
        return if (text.startsWith("#")) text else "#$text"
    }

    /** The views' name for getDisplayName. */
    fun displayName(): String = getDisplayName()

    fun isFootballTeam(): Boolean = forumType == 4

    fun isFootballLeague(): Boolean = forumType == 5

    /** The hashtag as a follow request names it (type 1). */
    fun getSubscribeItem(): SubscribeItem = SubscribeItem().also {
        it.mediaId = id
        it.setMediaName(name)
        it.setAvatarUrl(avatar)
        it.setDescription(description)
        it.followState = userSubscription
        it.type = 1
    }
}
