package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.framework.AppInit
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.utils.app.CountFormatter

fun FeedCard.bindArticle(article: ArticleModel) {
  with(this) {
    this.article = article
    // The card's id is its stream item's, by which the feed's events find it. A root item's article
    // has none (0): the card keeps its own, as cards of one id are one card in the feed.
    if (article.id != 0L) id = article.id
    delete = ArticleUtils.deleteStatus(article)

    // A repost's own listStyle wins over the article's when present.
    listStyle = article.repostArticle?.listStyle ?: article.listStyle

    this.publishTime = article.publishTime
    this.modifyTime = article.modifyTime
    // modifyTime is shown only when it is positive; null or zero falls back to publishTime.
    val isUseModifyTime = modifyTime?.let { it > 0 } ?: false
    val showTime = if (isUseModifyTime) modifyTime ?: 0 else this.publishTime
    displayTime = RelativeTimeFormatter.defaultInstance.formatTime(showTime, isUseModifyTime)
    // Counts are refreshed only for status 10; other statuses keep their previous values.
    if (this.article.articleStatus == 10) {
      impressionCount = article.impressionCount
      viewCountText = CountFormatter.format(AppInit.sApplication, this.viewCount)
    }

    refresh()
  }
}

/**
 * Whether the post is a video.
 */
fun ArticleModel.isVideo(): Boolean = video != null

/**
 * The article as a plain post card (a text card bound to it), as the feed's pages open it.
 */
fun ArticleModel.createAbsCardModel(): FeedCard =
    com.ss.android.buzz.card.textcard.model.TextCardModel(groupId, itemId, imprId.toString(), aggrType, hotTime)
        .also { it.bindArticle(this) }
