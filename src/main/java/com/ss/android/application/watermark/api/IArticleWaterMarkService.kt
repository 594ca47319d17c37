package com.ss.android.application.watermark.api

import android.content.Context
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial

/**
 * What a saved or shared picture of an article is drawn from; isReposted tells that the picture
 * is of the user's own article.
 */
interface IArticleWaterMarkService {
    fun getWaterMarkMaterial(
        article: ArticleModel?,
        context: Context,
        imageUrl: String,
        isReposted: Boolean
    ): ArticleWaterMarkMaterial
}
