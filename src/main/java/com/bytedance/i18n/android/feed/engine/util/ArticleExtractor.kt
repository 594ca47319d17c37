package com.bytedance.i18n.android.feed.engine.util

import com.bytedance.i18n.android.feed.engine.extensions.extractArticleModel
import com.ss.android.buzz.ArticleModel

/**
 * The article of a stream item, under the package the image card's transformer imports it from.
 */
fun Any.extractArticle(): ArticleModel? = extractArticleModel()
