package com.ss.android.application.article.share.event

import com.ss.android.buzz.ArticleModel

/**
 * The save of a share panel was tapped, for the feed item the panel was opened on (null: none).
 */
class FavorClickEvent(val item: ArticleModel?)
