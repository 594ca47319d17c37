package com.ss.android.bean.nativeprofile

import com.google.gson.annotations.SerializedName

/**
 * The users recommended to follow after following someone, as the server sends them.
 */
data class RecommendFollowModel(
    @SerializedName("follow_recommends")
    val followRecommendsList: MutableList<RecommendUserItemModel> = mutableListOf(),
    // The followed user and the post the recommendations follow on.
    @SerializedName("media_id")
    var mediaId: Long = 0L,
    @SerializedName("group_id")
    var groupId: Long = 0L
)
