package com.bytedance.i18n.ugc.pictures.deprecated.pic.model

import com.google.gson.annotations.SerializedName

/**
 * One of a category's ready-made words, put into the words input when picked.
 */
data class PoemItem(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("text")
    val text: String? = null
)
