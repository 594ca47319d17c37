/*
 * Reports photo viewer open and close events. Each call wraps the caller's EventParamHelper in a
 * BuzzEvents event and sends exactly one event through the given context. The class is annotated
 * as the ServiceBinding for PhotoViewerReporter.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.photoviewer.event.PhotoViewerReporter
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(PhotoViewerReporter::class)
class PhotoViewerStatsReporter : PhotoViewerReporter {
    override fun reportOpen(context: Context, eventParamHelper: EventParamHelper) {
        BuzzEvents.GifOver(eventParamHelper).send(context)
    }

    override fun reportClose(context: Context, eventParamHelper: EventParamHelper) {
        BuzzEvents.GifPlay(eventParamHelper).send(context)
    }
}
