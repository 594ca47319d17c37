package com.bytedance.i18n.ugc.publish.background.repository.model

import com.google.gson.annotations.SerializedName

class WordCategoryResponse(
    // Background categories list, may be null after parsing
    @SerializedName("items")
    val categories: MutableList<WordCategory>? = mutableListOf(),

    // Background img list has more
    @SerializedName("has_more")
    val hasMore: Boolean = false,

    @SerializedName("cursor")
    val cursor: Int = 0,

    @Transient
    val error: Exception? = null
) {
    val isSuccess: Boolean
        get() = error == null
}
