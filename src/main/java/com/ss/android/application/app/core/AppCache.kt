package com.ss.android.application.app.core

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.DetailData

/**
 * Detail pages' loaded data kept for the process, by the article's key.
 */
class AppCache private constructor() {
    private val details = LinkedHashMap<String, DetailData>()

    /**
     * The kept data of the article; with its article only when asked for (withArticle), else the
     * content alone. Null when nothing is kept.
     */
    @Synchronized
    fun getDetail(article: Article, withArticle: Boolean): DetailData? {
        val kept = details[article.getItemKey()] ?: return null
        return DetailData(if (withArticle) kept.article else null, kept.content)
    }

    @Synchronized
    fun putDetail(key: String, data: DetailData) {
        val old = details[key]
        details[key] = DetailData(data.article ?: old?.article, data.content ?: old?.content)
        while (details.size > MAX_SIZE) {
            details.remove(details.keys.first())
        }
    }

    companion object {
        private const val MAX_SIZE = 20
        private val INSTANCE = AppCache()

        @JvmStatic
        fun getInstance(context: Context?): AppCache = INSTANCE
    }
}
