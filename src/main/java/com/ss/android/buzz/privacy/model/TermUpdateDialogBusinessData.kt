package com.ss.android.buzz.privacy.model

import com.google.gson.annotations.SerializedName

/**
 * The term update notice as the layer config's business data gives it.
 */
data class TermUpdateDialogBusinessData(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("confirm_text")
    val confirmText: String = ""
)
