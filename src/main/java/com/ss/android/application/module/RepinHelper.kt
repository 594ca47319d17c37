package com.ss.android.application.module

import com.ss.android.buzz.ArticleCache

/**
 * Tells the cached feed article of groupId that the viewer saved it (repin) or took the save back.
 */
object RepinHelper {
    @JvmStatic
    fun notifyRepinChanged(repin: Boolean, groupId: Long) {
        ArticleCache.getArticleByGroupId(groupId)?.userRepin = if (repin) 1 else 0
    }
}
