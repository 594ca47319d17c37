package com.ss.android.buzz.section.interactionbar

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ShareSwitches

/**
 * Counts and user flags come from JSON under their serialized names. Every property has a
 * default, so Gson builds through the no-argument constructor and keys the JSON lacks keep them.
 */
data class BuzzActionModel(
        @SerializedName("group_id")
        var groupId: Long = 0,
        @SerializedName("item_id")
        var itemId: Long = 0,
        @SerializedName("digg_count")
        var digNum: Int = 0,
        @SerializedName("bury_count")
        var buryNum: Int = 0,
        @SerializedName("comment_count")
        var commentNum: Int = 0,
        @SerializedName("share_count")
        var shareNum: Int = 0,
        @SerializedName("repin_count")
        var favoriteNum: Int = 0,
        @SerializedName("repost_count")
        var repostNum: Int = 0,
        @SerializedName("user_digg")
        var userDig: Boolean = false,
        @SerializedName("user_bury")
        var userBury: Boolean = false,
        @SerializedName("user_repin")
        var userFavorite: Boolean = false,
        @SerializedName("user_greet")
        var userGreet: Int = 0,
        @SerializedName("greet_text")
        var greetText: String? = null,
        @SerializedName("show_helo_icon")
        var showHeloIcon: Int = 1,
        var userAction: ShareSwitches = ShareSwitches(),
        var useWaterMarkConfig: Boolean = false,
        val cacheArticle: ArticleModel? = null
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore loaded and position.
     */
    var loaded: Boolean = false

    /** loaded, by the name the video card sets it. */
    var load: Boolean by this::loaded

    /** loaded, by the dark action bar's name. */
    fun isLoaded(): Boolean = loaded
    var position: Int = 0

    /**
     * The kind of media the card shows (of the reposted article when there is one): 2 a GIF, 1 a
     * video, 0 any other.
     */
    var mediaType: Int = 0

    companion object
}
