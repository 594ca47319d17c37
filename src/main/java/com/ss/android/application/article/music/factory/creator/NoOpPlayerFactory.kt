/*
 * A PlayerCreator that ignores the component id, context, params and position and returns a new
 * NoOpImpressionTracker. Unlike ImpressionTrackerFactory, it carries no ServiceBinding.
 */
package com.ss.android.application.article.music.factory.creator

import android.content.Context
import com.ss.android.application.article.music.impression.AudioPlayer
import com.ss.android.application.article.music.impression.NoOpImpressionTracker
import com.ss.android.framework.statistic.EventParamHelper

class NoOpPlayerFactory : PlayerCreator {
    override fun create(componentId: Int, context: Context, eventParamHelper: EventParamHelper?, position: String): AudioPlayer {
        return NoOpImpressionTracker()
    }
}
