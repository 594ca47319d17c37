package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName

/**
 * A comment on a post as the comment list shows it (the server's JSON keys, as `Comment2` reads
 * them).
 */
class Comment {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("group_id")
    var groupId: Long = 0
    @SerializedName("user_id")
    var userId: Long = 0
    @SerializedName("user_name")
    var userName: String? = null
    @SerializedName("text")
    var text: String? = null
    @SerializedName("create_time")
    var createTime: Long = 0
    @SerializedName("digg_count")
    var diggCount: Int = 0
}
