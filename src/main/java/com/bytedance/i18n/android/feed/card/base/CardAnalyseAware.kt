package com.bytedance.i18n.android.feed.card.base

import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser

/**
 * A card binder that reports its timings to the feed's analyser under the feed's analyse group.
 */
interface CardAnalyseAware : AnalyseAware {
    fun setAnalyse(feedAnalyseManager: FeedAnalyser, feedAnalyseGroup: AnalyseEventInfo)

    /**
     * Without an analyser or a group the binder keeps reporting nothing.
     */
    override fun setAnalyseManagerAndGroup(analyseManager: FeedAnalyser?, analyseGroup: AnalyseEventInfo?) {
        if (analyseManager != null && analyseGroup != null) {
            setAnalyse(analyseManager, analyseGroup)
        }
    }
}
