package com.ss.android.uilib.base

import android.view.View

/**
 * Shows the view, or takes it out of the layout (GONE).
 */
fun setViewVisible(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True when the view is shown and no part of it is clipped off screen or by its parents.
 */
fun View.isViewFullyVisible(): Boolean {
    if (!isShown || width <= 0 || height <= 0) {
        return false
    }
    val rect = android.graphics.Rect()
    return getLocalVisibleRect(rect) && rect.width() == width && rect.height() == height
}
