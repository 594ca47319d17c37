package com.ss.android.buzz.util.clientab

import com.google.gson.annotations.SerializedName

/**
 * The client A/B test a device entered: the test's id and the group it was put in.
 */
data class ArticleIdChecker(
    @SerializedName("id")
    val id: String?,
    @SerializedName("group_name")
    val groupName: String?
)
