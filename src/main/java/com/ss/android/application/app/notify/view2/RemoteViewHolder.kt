/*
 * Base holder tying one view id to a RemoteViews, with visibility and background setters that the
 * text and image holders inherit. Hiding uses GONE, so the view takes no space in the layout. Each
 * operation reports any throwable to ErrorReporter instead of throwing.
 */
package com.ss.android.application.app.notify.view2

import android.view.View
import android.widget.RemoteViews
import com.ss.android.framework.statistic.ErrorReporter

open class RemoteViewHolder(val viewId: Int, val remoteView: RemoteViews) {
    fun show() {
        setVisibility(View.VISIBLE)
    }

    fun hide() {
        setVisibility(View.GONE)
    }

    fun setVisible(visible: Boolean) {
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setVisibility(visibility: Int) {
        try {
            remoteView.setViewVisibility(viewId, visibility)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    fun setBackgroundColor(color: Int) {
        try {
            remoteView.setInt(viewId, "setBackgroundColor", color)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    /**
     * The resource id travels as an int argument to the view's setBackgroundResource, applied when
     * the RemoteViews is inflated.
     */
    fun setBackgroundResource(resId: Int) {
        try {
            remoteView.setInt(viewId, "setBackgroundResource", resId)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }
}
