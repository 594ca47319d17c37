package com.ss.android.application.article.share.event

import com.ss.android.buzz.ArticleModel

/**
 * Posted on the event bus when the user asks to favourite or unfavourite an article from its share
 * actions; the pages that show the article toggle it.
 */
class ShareEvent(val article: ArticleModel?)
