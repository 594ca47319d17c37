/*
 * Classifies models through extension functions. Card models are checked for being image cards.
 * Articles are checked by articleType, listStyle and silenced-url settings. ArticleTypes wraps
 * each check as a plain function.
 */
package com.ss.android.buzz.articledetail.webview

import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageModel
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageModel
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageModel

fun BaseCellModel?.isImageCard(): Boolean {
    // A null model is never an image card; only the three card model classes listed count.
    return when (this) {
        null -> false
        is BabeArticleNoImageModel -> true
        is BabeArticleRightImageModel -> true
        is BabeArticleThreeImageModel -> true
        else -> false
    }
}

fun ArticleModel.isTranscodePage(): Boolean {
    return articleType == 0
}

/**
 * An articleType of 1 counts only when articleUrl is also non-blank, so an empty URL makes it
 * false.
 */
fun ArticleModel.isSimpleWapArticleType(): Boolean {
    return this.articleType == 1 && !this.articleUrl.isNullOrBlank()
}

/**
 * articleType 1 is never silenced. Otherwise silencing needs the enable flag and a non-blank
 * silencedUrl.
 */
fun ArticleModel.isSilenceUrl(): Boolean {
    return if (this.articleType == 1) {
        false
    } else if (this.enableSilencedUrl) {
        !this.silencedUrl.isNullOrBlank()
    } else {
        false
    }
}

/**
 * A null model is invalid. Valid listStyle values are 0 through 3, the same set isValidType
 * accepts.
 */
fun ArticleModel?.hasValidType(): Boolean {
    return this?.run {
        listStyle == 1 || listStyle == 2 || listStyle == 3 || listStyle == 0
    } ?: false
}

fun Int.isValidType() =
    this == 1 || this == 2 || this == 3 || this == 0

// The same checks under the name the page's callers use.
object ArticleTypes {
    fun isTranscodePage(articleModel: ArticleModel) = articleModel.isTranscodePage()

    fun isSimpleWapArticle(articleModel: ArticleModel) = articleModel.isSimpleWapArticleType()

    fun isSilenceUrl(articleModel: ArticleModel) = articleModel.isSilenceUrl()

    fun isValidType(listStyle: Int) = listStyle.isValidType()

    fun isImageCard(model: BaseCellModel?) = model.isImageCard()
}
