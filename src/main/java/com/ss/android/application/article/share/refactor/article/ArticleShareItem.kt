/*
 * Wraps an ArticleModel as a share model: it derives type flags from the article's cellType and
 * articleClass and exposes an enable switch and a watermark check.
 */
package com.ss.android.application.article.share.refactor.article

import com.bytedance.i18n.service.loadFirst
import com.ss.android.appservice.WatermarkLogger
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.share.settings.BuzzShareModel

/**
 * 文章分享信息类
 * */
class ArticleShareItem(val article: ArticleModel, private val isEnabled: Boolean = true
) : BuzzShareModel() {

    companion object

    /**
     * Only cellType 0 counts; the class flags below are exact, case-sensitive string matches.
     */
    val isImageArticle: Boolean
        get() = article.cellType.toInt() == 0

    val isSlide: Boolean
        get() = "Slide" == article.articleClass

    val isGallery: Boolean
        get() = "Gallery" == article.articleClass

    val isGalleryGif: Boolean
        get() = "Gallery Gif" == article.articleClass

    val isVideo: Boolean
        get() = "Video" == article.articleClass

    val isCanvas: Boolean
        get() = "Canvas" == article.articleClass

    fun enableShare(): Boolean {
        return this.isEnabled
    }

    /**
     * A null enableWaterMark is reported along with the article and event map, but the result
     * still comes from ArticleUtils.isWaterMarkEnabled.
     */
    fun checkShareEligibility(eventMap: Map<String, Any>): Boolean {
        if (this.article.enableWaterMark == null) {
            WatermarkLogger::class.java.loadFirst().report(
                Exception("watermark should not be null:" + article + ".articleJson\n event map is:" + eventMap)
            )
        }
        return ArticleUtils.isWaterMarkEnabled(article)
    }

}
