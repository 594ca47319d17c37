/*
 * Passes a debounced click to the given callback with the clicked view, ignoring clicks that
 * arrive with a null view.
 */
package com.bytedance.i18n.search.base.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class HistoryAllDeleteListener(private val interval: Long, private val listener: (View) -> Unit) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            listener.invoke(it)
        }
    }
}
