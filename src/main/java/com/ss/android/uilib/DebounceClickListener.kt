package com.ss.android.uilib

import android.view.View

/**
 * DebouncedClickListener under the name and method the picture editor's listeners use.
 */
abstract class DebounceClickListener(interval: Long) : DebouncedClickListener(interval) {
    abstract fun onDebounceClick(v: View?)

    override fun doClick(v: View?) = onDebounceClick(v)

    companion object {
        const val DEFAULT_INTERVAL = DebouncedClickListener.DEFAULT_INTERVAL
    }
}
