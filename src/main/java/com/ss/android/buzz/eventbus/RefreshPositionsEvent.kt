package com.ss.android.buzz.eventbus

import com.ss.android.buzz.ArticleModel

/**
 * A page loaded the post of [groupId] anew: the feeds that hold its card can show [article].
 */
class RefreshPositionsEvent(val groupId: Long, val article: ArticleModel)
