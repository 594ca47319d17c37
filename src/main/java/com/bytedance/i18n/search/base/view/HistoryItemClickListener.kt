/*
 * Reports a debounced click to the list view's historyItemClickAction, read at click time, with
 * the clicked view and the record's text; null views are ignored.
 */
package com.bytedance.i18n.search.base.view

import android.view.View
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.uilib.DebouncedClickListener

class HistoryItemClickListener(private val interval: Long, private val hintListView: BuzzSearchHintListView, private val record: SearchHistoryRecord) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            hintListView.historyItemClickAction?.invoke(it, record.text)
        }
    }
}
