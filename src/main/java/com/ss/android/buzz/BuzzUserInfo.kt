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
}
