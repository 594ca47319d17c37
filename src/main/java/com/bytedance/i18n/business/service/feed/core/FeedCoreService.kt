package com.bytedance.i18n.business.service.feed.core

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.article.ArticleInfo

interface FeedCoreService {
    /**
     * The article the given feed or detail fragment is showing; null when it shows none.
     */
    fun getArticleInfo(fragment: Fragment?): ArticleInfo?
}
