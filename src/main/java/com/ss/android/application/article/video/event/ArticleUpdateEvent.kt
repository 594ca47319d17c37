package com.ss.android.application.article.video.event

import com.ss.android.application.article.article.Article

/**
 * The article's state (its save) changed on a share panel; pages showing it update.
 */
class ArticleUpdateEvent(val article: Article)
