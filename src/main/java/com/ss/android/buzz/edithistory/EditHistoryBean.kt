package com.ss.android.buzz.edithistory

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.RichSpan

/**
 * One version of a post in its edit history: who edited it and when (seconds), its text with the
 * text's rich spans, and its status label (empty for none).
 */
class EditHistoryBean(
    @SerializedName("user")
    val user: Editor? = null,
    @SerializedName("edit_time")
    val editTime: Long? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("rich_content")
    val richContent: RichSpan? = null,
    @SerializedName("status")
    val status: String? = null
) {
    class Editor(
        @SerializedName("avatar_url")
        val avatarUrl: String? = null,
        @SerializedName("name")
        val name: String? = null
    )
}
