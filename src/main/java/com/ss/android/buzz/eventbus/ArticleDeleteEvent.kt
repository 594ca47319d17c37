package com.ss.android.buzz.eventbus

/**
 * A post was deleted: the pages that show it close.
 */
class ArticleDeleteEvent(val groupId: Long)
