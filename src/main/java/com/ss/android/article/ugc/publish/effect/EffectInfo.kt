package com.ss.android.article.ugc.publish.effect

import com.google.gson.annotations.SerializedName

/**
 * An effect the post's media was made with, as the publish requests send it (effect_info).
 */
data class EffectInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("extra")
    val extra: String
)
