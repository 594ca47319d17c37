package com.ss.android.article.ugc.bean

import com.google.gson.annotations.SerializedName

/**
 * A span of a posted comment's text as the server takes it: type 1 a mention (userInfo the
 * user's id), 2 a hashtag (its id), 3 a link (its preview in description).
 */
class UgcRichSpan(
    @SerializedName("type")
    val type: Int,
    @SerializedName("start")
    val start: Int,
    @SerializedName("length")
    val length: Int,
    @SerializedName("hashtag_id")
    val hashtag: Long? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("user_id")
    val userInfo: Long? = null
)
