package com.ss.android.article.ugc.bean

import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo

object RichContentUtils {
    /**
     * A post's link preview as the post editor keeps it in a title span.
     */
    fun convertPreview(info: UrlPreviewInfo): TitleRichContent.UrlPreviewInfoInPost =
        TitleRichContent.UrlPreviewInfoInPost(url = info.url, title = info.title, image = info.thumb)
}
