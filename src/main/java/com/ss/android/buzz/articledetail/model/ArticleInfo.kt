/*
 * Holds an article detail response that Gson fills from JSON: ids, counts, the viewer's digg,
 * bury, repin and subscription flags, author and subscription users, related and reposted
 * articles, keywords and share switches. The last two properties have no @SerializedName, so Gson
 * reads them under their own property names. The derived flags isDeleted and isInvalid are read
 * from these raw values.
 */
package com.ss.android.buzz.articledetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzUserInfo
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.ShareSwitches

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor. Gson can
 * use it, and keys missing from the JSON then keep these defaults, such as 0 counts and an empty
 * related list.
 */
data class ArticleInfo(
        @SerializedName("group_id") val groupId: Long = 0,
        @SerializedName("item_id") val itemId: Long = 0,
        @SerializedName("user_digg") val userDig: Int = 0,
        @SerializedName("related") val related: List<ArticleModel> = emptyList(),
        @SerializedName("keywords") val keywords: RelevantKeywords? = null,
        @SerializedName("delete") val delete: Int = 0,
        @SerializedName("user_bury") val userBury: Int = 0,
        @SerializedName("share_count") val shareNum: Int = 0,
        @SerializedName("digg_count") val digNum: Int = 0,
        @SerializedName("comment_count") val commentNum: Int = 0,
        @SerializedName("root_item") var repostArticle: ArticleModel? = null,
        @SerializedName("action_control") val actionControl: ShareSwitches = ShareSwitches(),
        @SerializedName("repost_count") val repostCount: Int = 0,
        @SerializedName("user_repin") val userRepin: Int = 0,
        @SerializedName("bury_count") val buryNum: Int = 0,
        @SerializedName("author") val user: BuzzUserInfo2? = null,
        @SerializedName("subscription") val subscribeItem: BuzzUserInfo? = null,
        @SerializedName("user_subscription") var isFollowed: Int = 0,
        var fallBackArticleModel: ArticleModel? = null,
        var commonNativeAdJson: String? = null
) {

    /**
     * Only a delete value of exactly 1 counts: 0 and 2 both read as not deleted.
     */
    val isDeleted: Boolean
        get() = delete == 1

    // An article without both ids cannot be addressed.
    val isInvalid: Boolean
        get() = groupId == 0L || itemId == 0L

    /**
     * Prints every property, and nested models print through their own toString, so related and
     * repost entries can make one very long line.
     */
    override fun toString(): String =
            "ArticleInfoBabe(groupId=$groupId, itemId=$itemId, userDig=$userDig, related=$related, " +
                    "keywords=$keywords, delete=$delete, userBury=$userBury, shareNum=$shareNum, " +
                    "digNum=$digNum, commentNum=$commentNum, repostArticle=$repostArticle, " +
                    "actionControl=$actionControl, repostCount=$repostCount, userRepin=$userRepin, " +
                    "buryNum=$buryNum, user=$user, subscribeItem=$subscribeItem, isFollowed=$isFollowed, " +
                    "fallBackArticleModel=$fallBackArticleModel, commonNativeAdJson=$commonNativeAdJson)"
}
