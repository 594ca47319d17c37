package com.ss.android.application.article.detail

import com.ss.android.application.article.article.Article

/**
 * A detail page's data: its article (when it was loaded with it) and the article's content.
 */
class DetailData(
    @JvmField var article: Article?,
    @JvmField var content: String?
)
