/*
 * Provider that hands out a new NoOpFeedAnalyseManager on each call, ignoring the context, config
 * and enabled flag.
 */
package com.ss.android.buzz.feed.analyse

import android.content.Context
import com.ss.android.buzz.analyse.AnalyseCollector.AnalyseConfig

class NoOpFeedAnalyseFactory : FeedAnalyserProvider {
    override fun getFeedAnalyser(context: Context, analyseConfig: AnalyseConfig, enabled: Boolean): FeedAnalyser {
        return NoOpFeedAnalyseManager()
    }
}
