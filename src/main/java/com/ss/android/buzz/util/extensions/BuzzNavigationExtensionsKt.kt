package com.ss.android.buzz.util.extensions

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.bytedance.i18n.business.service.mediarepost.StatusCheck
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.safeGet

/**
 * Only a Bundle stored under go_detail_bundle is merged. A missing key or a value of any other
 * type is ignored.
 */
private fun Map<String, Any?>.applyBundleExtras(routeBuilder: RouteBuilder) {
    (safeGet("go_detail_bundle") as? Bundle)?.let {
        routeBuilder.withParams(it)
    }
}

fun FeedCard?.openDetailFromFeedItem(
    context: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit = {}
) {
    this?.let {
        // The caller's builder runs before the bundle extras are merged.
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", it.groupId)
            .withParam("item_id", it.itemId)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

fun BuzzActionModel?.openDetailFromInteractionBar(
    context: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit
) {
    this?.let { model ->
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", model.groupId)
            .withParam("item_id", model.itemId)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

/**
 * Mutates this article with the counters and flags from the fetched info. The time-ago flag is
 * computed before those fields change.
 */
fun ArticleModel.extractBuzzActionModelFromArticleInfoBabe(model: ArticleInfo): BuzzActionModel {  // update Article and toInteractionBarModel
    val showTimeAgo = StatusCheck.isUnknownStatus(articleStatus) && ArticleUtils.isOwnArticle(this)
    userBury = model.userBury
    buryNum = model.buryNum
    userDig = model.userDig
    digNum = model.digNum
    commentNum = model.commentNum
    shareNum = model.shareNum
    userRepin = model.userRepin
    repostCount = model.repostCount
    actionControl = model.actionControl
    return BuzzActionModel(
        model.groupId,
        model.itemId,
        model.digNum,
        model.buryNum,
        model.commentNum,
        model.shareNum,
        repostNum = model.repostCount,
        userDig = model.userDig == 1,
        userBury = model.userBury == 1,
        userFavorite = model.userRepin == 1,
        userAction = model.actionControl,
        useWaterMarkConfig = showTimeAgo,
        cacheArticle = this
    )
}
