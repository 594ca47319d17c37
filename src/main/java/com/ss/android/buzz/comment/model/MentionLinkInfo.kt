package com.ss.android.buzz.comment.model

import com.google.gson.annotations.SerializedName

/**
 * What the server says of a link typed into a comment: whether it may be shown as a link, its
 * title and picture; or the error that kept it from saying (kept out of JSON).
 */
data class MentionLinkInfo(
    @SerializedName("is_valid")
    val isValid: Boolean = false,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @Transient
    val exception: Exception? = null
)
