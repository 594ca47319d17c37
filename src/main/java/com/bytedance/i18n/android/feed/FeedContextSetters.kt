package com.bytedance.i18n.android.feed

import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.impression.ImpressionBase

/**
 * The feed context's parts in the call form a page's components set them by (FeedContextKt's
 * properties; the analyse parts also where getFeedAnalyseManager/getFeedAnalyseGroup look).
 */
fun FeedContext.setImpressionManager(manager: ImpressionBase) {
    impressionManager = manager
}

fun FeedContext.setFeedAnalyseGroup(group: AnalyseEventInfo) {
    feedAnalyseGroup = group
    put2(AnalyseEventInfo::class.java, group)
}

fun FeedContext.setFeedAnalyseManager(manager: FeedAnalyser) {
    feedAnalyseManager = manager
    put2(FeedAnalyser::class.java, manager)
}

fun FeedContext.setEnableNoMoreFooterFunction(function: () -> Boolean) {
    enableNoMoreFooterFunction = function
}

/**
 * The facade the feed's cards hand their actions and impressions to.
 */
fun FeedContext.setComponentActionDispatcher(dispatcher: ImpressionBase) {
    put2(ImpressionBase::class.java, dispatcher)
}
