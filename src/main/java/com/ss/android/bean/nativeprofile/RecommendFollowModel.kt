package com.ss.android.bean.nativeprofile

import com.google.gson.annotations.SerializedName

/**
 * The users recommended to follow after following someone, as the server sends them.
 */
data class RecommendFollowModel(
    @SerializedName("follow_recommends")
    val followRecommendsList: MutableList<RecommendUserItemModel> = mutableListOf()
)
