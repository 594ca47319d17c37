/*
 * Chooses an AudioPlayer by component id and returns a new instance on each call. Id 1 gives
 * ImpressionReporterWithLiveData, id 2 gives ImpressionReporter (the id UgcMusicAdapter requests),
 * and any other id gives NoOpImpressionTracker.
 */
package com.ss.android.application.article.music.impression

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(PlayerCreator::class)
class ImpressionTrackerFactory : PlayerCreator {
    override fun create(componentId: Int, context: Context, eventParamHelper: EventParamHelper?, position: String): AudioPlayer {
        return when (componentId) {
            1 -> {
                ImpressionReporterWithLiveData(context, eventParamHelper, position)
            }
            2 -> {
                ImpressionReporter(context, eventParamHelper, position)
            }
            else -> {
                NoOpImpressionTracker()
            }
        }
    }
}
