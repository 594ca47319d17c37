package com.ss.android.buzz.statusList.model

import com.google.gson.annotations.SerializedName

/**
 * The server's status theme list (/topic/theme_type_list); error holds why a load failed.
 */
class ThemeTypeListResult(
    @SerializedName("data") var data: ThemeTypeList? = null
) {
    @Transient
    var error: Exception? = null
}

class ThemeTypeList(
    @SerializedName("items") var items: List<ThemeTypeItem>? = null
)

/**
 * One status theme: its topic, picture, title, counts and the link a tap opens.
 */
class ThemeTypeItem(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("topic_id") var topicId: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("follower_count") var followerCount: Long? = null,
    @SerializedName("post_count") var postCount: Long? = null,
    @SerializedName("link") var link: String? = null
)
