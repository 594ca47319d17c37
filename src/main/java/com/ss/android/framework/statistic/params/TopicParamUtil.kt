package com.ss.android.framework.statistic.params

import com.ss.android.application.article.article.Article

/**
 * The topic params (topic_id, topic_class) of an article's reports.
 */
object TopicParamUtil {
    /**
     * The article's subject (its id and label); an article with none gives "0" and "" — or two
     * empty values when emptyIfNone.
     */
    @JvmStatic
    fun getTopicPair(article: Article?, emptyIfNone: Boolean): Pair<String, String> {
        if (article == null || article.mSubjectGroupId <= 0) {
            return if (emptyIfNone) Pair("", "") else Pair("0", "")
        }
        return Pair(article.mSubjectGroupId.toString(), article.mSubjectLabel ?: "")
    }
}
