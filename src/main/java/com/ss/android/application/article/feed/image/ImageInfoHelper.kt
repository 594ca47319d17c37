package com.ss.android.application.article.feed.image

import com.ss.android.application.article.article.Article
import com.ss.android.framework.image.ImageInfo

/**
 * An article's pictures, from the JSON it keeps them in.
 */
object ImageInfoHelper {
    /** The article's middle (card) picture; null when it has none. */
    @JvmStatic
    fun getMiddleImage(article: Article?): ImageInfo? {
        val json = article?.mMiddleImageJson
        return if (json.isNullOrEmpty()) null else ImageInfo.fromJsonStr(json)
    }
}
