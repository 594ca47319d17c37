/*
 * Holds an article and its model, which are both null until update is called.
 */
package com.ss.android.buzz.video

import com.ss.android.application.article.article.Article
import com.ss.android.buzz.ArticleModel

/**
 * 缓存 Article 及其对应的 model
 */
class VideoArticleHolder(
    var articleModel: ArticleModel? = null,
    var article: Article? = null
){
    /**
     * Sets both fields in one call so the pair stays matched.
     */
    fun update(articleModel: ArticleModel, article: Article){
        this.article = article
        this.articleModel = articleModel
    }
}
