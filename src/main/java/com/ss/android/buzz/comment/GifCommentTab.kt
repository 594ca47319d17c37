package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName

/**
 * A tab of the GIF comment picker: its title and the key its GIFs are fetched by.
 */
data class GifCommentTab(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("title")
    val title: String? = null
)
