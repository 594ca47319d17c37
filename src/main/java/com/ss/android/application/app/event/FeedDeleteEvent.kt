package com.ss.android.application.app.event

import com.ss.android.application.article.article.Article

/**
 * The article is taken out of its feed (deleteFromList: out of the list shown too).
 */
class FeedDeleteEvent(val article: Article, val deleteFromList: Boolean)
