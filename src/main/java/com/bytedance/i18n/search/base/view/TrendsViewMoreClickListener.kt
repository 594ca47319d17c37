/*
 * Forwards a debounced click to the list view's trendsViewMoreClickListener, looked up at click
 * time, with the clicked view; null views are ignored.
 */
package com.bytedance.i18n.search.base.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class TrendsViewMoreClickListener(private val interval: Long, private val hintListView: BuzzSearchHintListView) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            hintListView.trendsViewMoreClickListener?.invoke(it)
        }
    }
}
