package com.bytedance.i18n.business.service.feed.core

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.article.ArticleInfo
import com.bytedance.i18n.service.ServiceBinding

/**
 * Reads the article ids a feed or detail fragment was opened with ("group_id", "item_id" in its
 * arguments); a fragment without a group id shows no article.
 */
@ServiceBinding(FeedCoreService::class)
class FeedCoreServiceImpl : FeedCoreService {
    override fun getArticleInfo(fragment: Fragment?): ArticleInfo? {
        val args = fragment?.arguments ?: return null
        val groupId = args.getLong("group_id", 0L)
        if (groupId <= 0L) return null
        return ArticleInfo(groupId, args.getLong("item_id", 0L))
    }
}
