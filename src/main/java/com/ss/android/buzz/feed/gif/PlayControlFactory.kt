/*
 * Picks a player by item count: 1 gives the single control, 0 throws, and every other value,
 * negatives included, gives the multi control.
 */
package com.ss.android.buzz.feed.gif

import android.content.Context
import com.ss.android.framework.statistic.EventParamHelper

object PlayControlFactory {

    fun createPlayControl(number: Int, context: Context, eventParamHelper: EventParamHelper): GifPlayer {
        when(number) {
            0 -> throw IllegalArgumentException("number must bigger than 0")
            1 -> return SinglePlayControl(context, eventParamHelper)
            else -> return MultiPlayControl(context, eventParamHelper)
        }
    }

}
