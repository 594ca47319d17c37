package com.ss.android.uilib.base

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

/**
 * Click helpers for views: a safe click is a debounced one, so a quick double tap acts once.
 */
object ClickUtils {
    fun setOnSafeClickListener(view: View, onClick: (View) -> Unit) {
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let(onClick)
            }
        })
    }
}
