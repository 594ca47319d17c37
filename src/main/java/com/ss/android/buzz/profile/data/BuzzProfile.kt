package com.ss.android.buzz.profile.data

import com.google.gson.annotations.SerializedName

/**
 * A user's profile as the profile page shows it: who the user is, the counts in its header and
 * how the viewer stands to the user.
 */
data class BuzzProfile(
    @SerializedName("user_id") var userId: Long = 0L,
    @SerializedName("name") var name: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("background_url") var backgroundUrl: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("followers_count") var followersCount: Long = 0L,
    @SerializedName("followings_count") var followingsCount: Long = 0L,
    @SerializedName("post_count") var postCount: Long? = null,
    @SerializedName("is_following") var isFollowing: Boolean = false,
    @SerializedName("is_followed") var isFollowed: Boolean = false,
    @SerializedName("is_blocking") var isBlockingProfile: Boolean = false,
    @SerializedName("is_blocked") var isBlockedByProfile: Boolean = false,
    @SerializedName("share_url") var shareUrl: String? = null
)
