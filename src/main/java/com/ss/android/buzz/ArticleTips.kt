package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * Tip shown with an article; ArticleModel shows content only for type 3.
 */
class ArticleTips {
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("content")
    var content: String? = null
}
