package com.ss.android.bean.nativeprofile

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUserInfo2

/**
 * The users recommended to follow after following someone, as the server sends them.
 */
data class RecommendFollowModel(
    @SerializedName("follow_recommends")
    val followRecommendsList: List<BuzzUserInfo2> = emptyList()
)
