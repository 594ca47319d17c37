package com.bytedance.i18n.android.feed.card.base

import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser

/**
 * Handed the feed's analyser and analyse group when it is registered with the feed's adapter.
 */
interface AnalyseAware {
    fun setAnalyseManagerAndGroup(analyseManager: FeedAnalyser?, analyseGroup: AnalyseEventInfo?)
}
