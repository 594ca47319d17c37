/*
 * Builds the params an article event carries, serialized by Gson under keys such as group_id and
 * log_pb; the private constructor makes from the only way to create them.
 */
package com.ss.android.application.article.article

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent2

/**
 * The params that name an article in its events.
 */
class ArticleParams private constructor(
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("item_id") val itemId: Long,
    @SerializedName("aggr_type") val aggrType: Int,
    @SerializedName("impr_id") val imprId: String?,
    @SerializedName("article_class") val articleClass: String?,
    @SerializedName("log_pb") val logPb: String?
) : AsyncEvent2() {
    companion object {
        /**
         * from copies the six fields straight from the Article, nulls included.
         */
        @JvmStatic
        fun from(article: Article) = ArticleParams(
            article.mGroupId, article.mItemId, article.mAggrType, article.mImprId, article.mArticleClass, article.mLogPb
        )
    }
}
