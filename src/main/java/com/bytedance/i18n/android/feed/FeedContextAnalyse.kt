package com.bytedance.i18n.android.feed

import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser

/**
 * The feed's analyser, put under FeedAnalyser; null when the feed has none.
 */
fun FeedContext.getFeedAnalyseManager(): FeedAnalyser? = lookup(FeedAnalyser::class.java)

/**
 * The feed's analyse group, put under AnalyseEventInfo; null when the feed has none.
 */
fun FeedContext.getFeedAnalyseGroup(): AnalyseEventInfo? = lookup(AnalyseEventInfo::class.java)
