package com.ss.android.application.action

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.article.Article

/**
 * Keeps an article's saved state after the viewer saves or unsaves it.
 */
interface FavorService {
    fun onFavorChanged(favored: Boolean, article: Article)
}

@ServiceBinding(FavorService::class)
class FavorServiceImpl : FavorService {
    /**
     * The save time is now, or none; the count moves by one (never below 0).
     */
    override fun onFavorChanged(favored: Boolean, article: Article) {
        if (article.mUserRepin == favored && (article.mUserRepinTime > 0) == favored) {
            return
        }
        article.mUserRepin = favored
        article.mUserRepinTime = if (favored) System.currentTimeMillis() / 1000 else 0
        article.mRepinCount = maxOf(0, article.mRepinCount + if (favored) 1 else -1)
    }
}
