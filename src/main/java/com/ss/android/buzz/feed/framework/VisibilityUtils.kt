package com.ss.android.buzz.feed.framework

import android.graphics.Rect
import android.view.View

object VisibilityUtils {
    /**
     * The shown part of the view's height, from 0 (off screen, hidden or not laid out) to 1.
     */
    fun getVisibleRatio(view: View): Float {
        val rect = Rect()
        if (view.visibility != View.VISIBLE || view.height <= 0 || !view.getLocalVisibleRect(rect)) {
            return 0f
        }
        return rect.height() / view.height.toFloat()
    }
}
