package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * An author as shown in a card's head: id, name, avatar, labels and the relation to the viewer.
 */
data class BuzzUserInfo2(
    @SerializedName("user_id")
    val userId: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("avatar")
    val avatar: BzImage? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("user_label")
    val userLabel: String? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean = false,
    @SerializedName("medal")
    val medal: BzImage? = null
) {
    /**
     * The user's id under the comment pages' name.
     */
    val id: Long
        get() = userId

    @SerializedName("author_type")
    var authorType: Int = 0

    @SerializedName("relation_type")
    var relationType: Int = 0

    @SerializedName("relation_status")
    var relationStatus: Int = 0

    @SerializedName("relationship")
    var relationship: String? = null

    @SerializedName("recommend_reason")
    var recommendReason: String? = null

    @SerializedName("feed_reason")
    var feedReason: String? = null

    /**
     * The user's extra fields as a JSON object string (media_type...).
     */
    @SerializedName("extra_info")
    var extraInfo: String? = null

    val avatarUrl: String?
        get() = avatar?.getFirstUrl()

    /**
     * The user's media type, from extraInfo; null when extraInfo has none.
     */
    val mediaType: String?
        get() = extraInfo?.let { com.ss.android.utils.JsonUtils.toMap(it) }?.get("media_type")?.toString()
}
