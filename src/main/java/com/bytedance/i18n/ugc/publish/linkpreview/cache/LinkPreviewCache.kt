package com.bytedance.i18n.ugc.publish.linkpreview.cache

import com.ss.android.article.ugc.bean.TitleRichContent
import java.util.concurrent.ConcurrentHashMap

/**
 * The link previews already known for the links in posts being written, by their trimmed url, so
 * a link met again keeps its preview (and whether it was used as the post or its title).
 */
object LinkPreviewCache {
    private val previews: MutableMap<String, TitleRichContent.UrlPreviewInfoInPost> = ConcurrentHashMap()

    @JvmStatic
    fun urlPreviewMap(): MutableMap<String, TitleRichContent.UrlPreviewInfoInPost> = previews
}
