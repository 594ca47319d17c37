package com.bytedance.i18n.android.feed.engine.extensions

import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.ss.android.buzz.ArticleModel

/**
 * The article of a stream item (extractArticle under the name the card transformers call).
 */
fun Any.extractArticleModel(): ArticleModel? = extractArticle()
