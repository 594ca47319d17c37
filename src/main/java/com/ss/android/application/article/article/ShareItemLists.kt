package com.ss.android.application.article.article

import com.ss.android.application.article.share.base.ShareActionsBag

/**
 * The bag of share items for an article (none: the defaults) opened from the named sources.
 */
object ShareItemLists {
    @JvmStatic
    fun of(article: Article?, vararg sources: String): ShareActionsBag =
        ShareBagFactory.create(article, arrayOf(*sources))
}
