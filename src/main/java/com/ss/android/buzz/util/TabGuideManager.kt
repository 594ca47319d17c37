package com.ss.android.buzz.util

import android.widget.PopupWindow
import java.lang.ref.WeakReference

/**
 * Guide bubbles shown over the main page's bottom tabs. They belong to that page, so the page
 * releases them when it is destroyed: each one still showing is dismissed and none is kept.
 */
object TabGuideManager {
    private val guides = mutableListOf<WeakReference<PopupWindow>>()

    fun release() {
        guides.forEach { it.get()?.dismiss() }
        guides.clear()
    }
}
