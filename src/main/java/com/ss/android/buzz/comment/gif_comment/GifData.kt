/*
 * Gson-read GIF entry with its key, optional thumbnail, supplier id and search query, and a
 * GifCommentState subtype.
 */
package com.ss.android.buzz.comment.gif_comment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so any field missing from the JSON keeps its default; a missing
 * gifkey becomes "empty".
 */
data class GifData(
        @SerializedName("gifkey")
        var gifkey: String = "empty",
        @SerializedName("thumb")
        var thumb: GifThumbData? = null,
        @SerializedName("supplier_gif_id")
        var supplierGifId: String? = "",
        @SerializedName("query")
        var queryText: String? = ""
): GifCommentState() {
    override fun toString(): String {
        return "GIFData(gifkey=" + gifkey + ", thumb=" + thumb + ", supplierGifId=" + supplierGifId +
                ", queryText=" + queryText + ")"
    }
}
