/*
 * Chooses how a picture from an article is stamped. Without an article, the plain image is
 * returned. Otherwise the result is a single-image material with the author's header, the
 * article's title and its share link.
 */
package com.ss.android.application.watermark.impl

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.watermark.api.IArticleWaterMarkService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.watermark.ShareTextContent
import com.ss.android.buzz.watermark.ShareUserInfo
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.SingleImageWaterMarkMaterial
import id.co.quavinia.R

/**
 * An article's picture is drawn with its watermark (SingleImageMarker: the author's header, the
 * picture and the article's title as footer); a picture of no article is given as it is
 * (NoWaterMarkMarker).
 */
@ServiceBinding(IArticleWaterMarkService::class)
class ArticleWaterMarkServiceImpl : IArticleWaterMarkService {
    override fun getWaterMarkMaterial(
        article: ArticleModel?,
        context: Context,
        imageUrl: String,
        isReposted: Boolean
    ): ArticleWaterMarkMaterial {
        article ?: return NoWaterMarkMaterial(imageUrl)
        val user = article.user
        // A missing author gives null avatars and an empty name instead of failing. The image URL
        // serves as the label and as the only entry in the picture's URL list. No cover is drawn.
        return SingleImageWaterMarkMaterial(
            header = ShareUserInfo(user?.avatar, user?.avatarUrl, user?.name.orEmpty(),
                context.getString(R.string.app_name), R.drawable.share_app_icon),
            textContent = ShareTextContent(article.title, null),
            label = imageUrl,
            hasCover = false,
            image = BzImage(urlList = mutableListOf(UrlListItem(imageUrl))),
            link = article.shareUrl
        )
    }
}
