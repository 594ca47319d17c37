package com.ss.android.uilib.base.page

/**
 * Told each time a page becomes visible to the user or stops being visible.
 */
fun interface VisibilityEvent {
    fun onVisibilityChanged(visible: Boolean)
}
