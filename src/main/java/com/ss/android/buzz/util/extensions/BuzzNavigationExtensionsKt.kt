package com.ss.android.buzz.util.extensions

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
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
