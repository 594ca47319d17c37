package com.ss.android.buzz.subscribelist.model

import com.google.gson.annotations.SerializedName

/**
 * A user in a followings or followers list. followState is 1 when the signed-in user follows them;
 * authorInfo is the JSON of their author type.
 */
class SubscribeUserInfo(
    @SerializedName("user_id")
    val userId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("author_info")
    val authorInfo: String? = null,
    @SerializedName("follow_state")
    val followState: Long? = null,
    @SerializedName("hide_follow_button")
    val hideFollowButton: Long? = null
)
