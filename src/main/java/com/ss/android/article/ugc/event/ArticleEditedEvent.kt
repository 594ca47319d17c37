package com.ss.android.article.ugc.event

/**
 * A post was edited and published again: the pages that show it (the detail page) close.
 */
class ArticleEditedEvent(val groupId: Long, val itemId: Long)
