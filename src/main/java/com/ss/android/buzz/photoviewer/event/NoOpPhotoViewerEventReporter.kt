/*
 * Implements PhotoViewerReporter with empty methods, so open and close reports send nothing for
 * any input.
 */
package com.ss.android.buzz.photoviewer.event

import android.content.Context
import com.ss.android.framework.statistic.EventParamHelper

class NoOpPhotoViewerEventReporter :
    PhotoViewerReporter {
    override fun reportOpen(context: Context, eventParamHelper: EventParamHelper) { }

    override fun reportClose(context: Context, eventParamHelper: EventParamHelper) { }
}
