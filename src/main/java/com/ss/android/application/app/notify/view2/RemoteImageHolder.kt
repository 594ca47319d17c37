/*
 * Sets an image on one view of a RemoteViews, from a resource id or a bitmap. Each setter reports
 * any throwable to ErrorReporter and swallows it, so notification building goes on.
 */
package com.ss.android.application.app.notify.view2

import android.graphics.Bitmap
import android.widget.RemoteViews
import com.ss.android.framework.statistic.ErrorReporter

class RemoteImageHolder(viewId: Int, remoteViews: RemoteViews) : RemoteViewHolder(viewId, remoteViews) {
    fun setImageResource(resId: Int) {
        try {
            remoteView.setImageViewResource(viewId, resId)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    fun setImageBitmap(bitmap: Bitmap) {
        try {
            remoteView.setImageViewBitmap(viewId, bitmap)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }
}
