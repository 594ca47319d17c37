/*
 * Wraps one text view of a RemoteViews with setters for size, line limit, colour and content. Size
 * and max lines are applied through RemoteViews calls by method name, which the target view must
 * support. setText parses its input as HTML first, while setRawText stores it unchanged. Every
 * setter reports and swallows any throwable.
 */
package com.ss.android.application.app.notify.view2

import android.widget.RemoteViews
import com.ss.android.application.app.notify.utils.NotifyUtils
import com.ss.android.framework.statistic.ErrorReporter

class RemoteTextHolder(viewId: Int, remoteViews: RemoteViews) : RemoteViewHolder(viewId, remoteViews) {
    fun setTextSize(size: Float) {
        try {
            // This invokes TextView.setTextSize(float) on the view, which reads the value in
            // scaled pixels.
            remoteView.setFloat(viewId, "setTextSize", size)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    fun setMaxLines(lines: Int) {
        try {
            remoteView.setInt(viewId, "setMaxLines", lines)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    fun setTextColor(color: Int) {
        try {
            remoteView.setTextColor(viewId, color)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    fun setText(text: String) {
        // text is parsed as HTML before it is shown
        try {
            remoteView.setTextViewText(viewId, NotifyUtils.parseHtmlText(text))
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    /**
     * Use this for text that must show literally, such as the media time label.
     */
    fun setRawText(text: String) {
        try {
            remoteView.setTextViewText(viewId, text)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

}
