/*
 * Reports a debounced click to the list view's trendsItemClickAction, read at click time, with the
 * clicked view and the bound data; null views are ignored.
 */
package com.bytedance.i18n.search.base.view

import android.view.View
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.uilib.DebouncedClickListener

class TrendsItemClickListener(private val interval: Long, private val hintListView: BuzzSearchHintListView, private val data: BuzzHotWordsData) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            hintListView.trendsItemClickAction?.invoke(it, data)
        }
    }
}
