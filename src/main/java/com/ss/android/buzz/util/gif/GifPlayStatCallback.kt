/*
 * Times a single GIF play. The start callback records playStartTime, and the end callback puts the
 * elapsed time into eventParamHelper under gif_play_duration. Both callbacks pass that same helper
 * to PhotoViewerReporter, so the duration travels with its parameters.
 */
package com.ss.android.buzz.util.gif

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.photoviewer.event.PhotoViewerReporter
import com.ss.android.framework.statistic.EventParamHelper

open class GifPlayStatCallback(val context: Context, val eventParamHelper: EventParamHelper) : Animatable2Compat.AnimationCallback() {
    var playStartTime = 0L
    var playEndTime = 0L

    override fun onAnimationStart(drawable: Drawable?) {
        playStartTime = System.currentTimeMillis()
        ServiceFactory.getService(PhotoViewerReporter::class.java).reportClose(context, eventParamHelper)

    }

    override fun onAnimationEnd(drawable: Drawable?) {
        playEndTime = System.currentTimeMillis()
        // An end with no recorded start is not reported. Resetting the start time to 0 means each
        // start produces at most one report: a start at 1000 and an end at 3500 record 2500 ms.
        if (playStartTime > 0) {
            eventParamHelper.put("gif_play_duration", playEndTime - playStartTime)
            ServiceFactory.getService(PhotoViewerReporter::class.java).reportOpen(context, eventParamHelper)
            playStartTime = 0L
        }
    }
}
