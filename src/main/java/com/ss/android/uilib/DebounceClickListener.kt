package com.ss.android.uilib

import android.view.View

/**
 * DebouncedClickListener under the name and method the picture editor's listeners use; the older
 * pages override onDebouncedClick instead.
 */
abstract class DebounceClickListener(interval: Long) : DebouncedClickListener(interval) {
    open fun onDebounceClick(v: View?) = super.doClick(v)

    override fun doClick(v: View?) = onDebounceClick(v)

    companion object {
        const val DEFAULT_INTERVAL = DebouncedClickListener.DEFAULT_INTERVAL
    }
}
