package com.bytedance.i18n.android.feed.engine.util

import com.bytedance.i18n.android.feed.engine.extensions.extractArticleModel
import com.ss.android.buzz.ArticleModel

/**
 * The article of a stream item, under the package the image card's transformer imports it from.
 */
fun Any.extractArticle(): ArticleModel? = extractArticleModel()

/**
 * The same, called with the item as argument (the video card transformers' form).
 */
fun extractFeedItem(source: Any): ArticleModel? = source.extractArticle()
