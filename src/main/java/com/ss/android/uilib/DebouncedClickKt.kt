package com.ss.android.uilib

import android.view.View

/**
 * Sets a click listener that ignores taps coming sooner than DEFAULT_INTERVAL after the last one.
 */
fun View.setOnDebouncedClickListener(onClick: (View?) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun doClick(v: View?) = onClick(v)
    })
}
