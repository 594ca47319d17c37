/*
 * Calls the list view's viewMoreAction, read at click time, on a debounced click; the view is only
 * checked for null, not passed on.
 */
package com.bytedance.i18n.search.base.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ViewAllClickListener(private val interval: Long, private val hintListView: BuzzSearchHintListView) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            hintListView.viewMoreAction?.invoke()
        }
    }
}
