package com.ss.android.application.watermark.impl

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.watermark.api.IArticleWaterMarkService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial

/**
 * The build draws only the picture itself (NoWaterMarkMarker): the markers of the watermarked
 * single and multi image materials wait with their views (see README), so every article's picture
 * is given as it is.
 */
@ServiceBinding(IArticleWaterMarkService::class)
class ArticleWaterMarkServiceImpl : IArticleWaterMarkService {
    override fun getWaterMarkMaterial(
        article: ArticleModel?,
        context: Context,
        imageUrl: String,
        isReposted: Boolean
    ): ArticleWaterMarkMaterial = NoWaterMarkMaterial(imageUrl)
}
