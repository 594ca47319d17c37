package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The subscription state of an article's source; isFollowing is the 0/1 flag that ArticleModel
 * copies from its user_subscription.
 */
class BuzzUserInfo {
    @SerializedName("user_id")
    var userId: Long = 0

    @SerializedName("is_following")
    var isFollowing: Int = 0

    /** isFollowing as the article detail page sets it: the raw status, and true for 1. */
    var followStatus: Int
        get() = isFollowing
        set(value) { isFollowing = value }

    var isFollowed: Boolean
        get() = isFollowing == 1
        set(value) { isFollowing = if (value) 1 else 0 }
}
