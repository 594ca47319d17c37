package com.bytedance.i18n.android.feed.engine.data

import com.bytedance.i18n.android.feed.engine.article.extractArticle as articleOf
import com.ss.android.buzz.ArticleModel

/**
 * The article of a stream item, in the call form the text card's transformer uses.
 */
fun extractArticle(source: Any): ArticleModel? = source.articleOf()
