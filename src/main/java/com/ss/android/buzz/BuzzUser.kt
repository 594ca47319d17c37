package com.ss.android.buzz

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A user as user search and mention pickers hand it back: id and display name, with the avatar,
 * description, follower count, label, signature and author badge (author_info) the user pickers show;
 * a recommended user also brings its follow state, post count, latest posts and the recommendation's impression id.
 */
@Parcelize
data class BuzzUser(
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("followers_count") val followersCount: Long? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("signature") val signature: String? = null,
    @SerializedName("author_info") val authorInfo: String? = null,
    @SerializedName("media_id") val mediaId: Long = 0L,
    @SerializedName("is_following") val isFollowing: Boolean = false,
    @SerializedName("post_count") val postsCount: Long? = null,
    @SerializedName("articles") val articles: List<ArticleMeta>? = null,
    @SerializedName("media_extra") val mediaExtra: String? = null,
    @SerializedName("impr_id") val imprId: Long? = null,
    /** The kind of account the server recommends it as. */
    @SerializedName("user_type")
    val userType: String? = null,
    /** Blocked by the signed-in user: the mention picker offers to unblock before picking. */
    @SerializedName("is_blocking")
    val isBlocked: Boolean = false
) : Parcelable {
    val authInfo: String? get() = authorInfo

    /** The user's id, under the name the recommended-user rows read. */
    val id: Long get() = userId

    /** The follower count, under the name the star card reads. */
    val followerCount: Long? get() = followersCount

    /** The display name, under the name the comment input's mention picker reads. */
    val userName: String get() = name
}
