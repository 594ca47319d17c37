/*
 * Holds one page of GIF comment data read by Gson from JSON: default tabs, paging offset, has-more
 * flag, GIF list and search hint. failed and error are transient, so Gson neither reads nor writes
 * them and only code sets them. appendGifList puts an earlier list in front of this page and
 * returns this same instance, ready to post.
 */
package com.ss.android.buzz.comment.gif_comment

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.comment.GifCommentTab

data class GifCommentResponse(@SerializedName("default_tabs")
                              var gifCommentTabList: List<GifCommentTab>? = null,
                              @SerializedName("offset")
                              var offset: Int = 0,
                              @SerializedName("has_more")
                              var hasMore: Boolean = false,
                              @SerializedName("gif_list")
                              var gifList: MutableList<GifData>? = null,
                              @SerializedName("query_place_holder")
                              var gifSearchHint: String? = null,
                              @Transient
                              var failed: Boolean = false,
                              @Transient
                              var error: Exception? = null) {
    /**
     * Example: gifList [C, D] and list [A, B] give [A, B, C, D]. A null or empty gifList is first
     * replaced by a new empty list, and a null list adds nothing.
     */
    fun appendGifList(list: List<GifData>?): GifCommentResponse {
        if (gifList.isNullOrEmpty()) {
            gifList = mutableListOf()
        }
        list?.let { gifList?.addAll(0, it) }
        return this
    }

    override fun toString(): String {
        return "GIFCommentRsqData(gifCommentTabList=" + gifCommentTabList + ", offset=" + offset + ", hasMore=" +
                hasMore + ", gifList=" + gifList + ", gifSearchHint=" + gifSearchHint + ", isFail=" + failed +
                ", e=" + error + ")"
    }
}
