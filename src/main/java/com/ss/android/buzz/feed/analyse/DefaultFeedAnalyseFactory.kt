/*
 * Registered through ServiceBinding as the FeedAnalyserProvider. Each call builds a new
 * FeedAnalyseManager, whose enabled flag, together with GlobalState.apm, gates its file output.
 */
package com.ss.android.buzz.feed.analyse

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.analyse.config.BuzzAnalyseConfig

@ServiceBinding(value=FeedAnalyserProvider::class)
class DefaultFeedAnalyseFactory : FeedAnalyserProvider{
    override fun getFeedAnalyser(context: Context, analyseConfig: BuzzAnalyseConfig, enabled: Boolean
    ): FeedAnalyser {
        return FeedAnalyseManager(
                            context,
                             analyseConfig,
                                             enabled)
    }

}
