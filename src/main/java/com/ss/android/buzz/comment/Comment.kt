package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName

/**
 * A comment on a post as the comment list shows it (the server's JSON keys, as `Comment2` reads
 * them), with the client's send state: 0 sent, 1 sending, 2 failed.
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
    @SerializedName("user_profile_image_url")
    var avatarUrl: String? = null
    @SerializedName("text")
    var text: String? = null
    @SerializedName("create_time")
    var createTime: Long = 0
    @SerializedName("digg_count")
    var diggCount: Int = 0
    @SerializedName("user_digg")
    var userDigg: Int = 0
    @Transient
    var sendState: Int = 0
}
