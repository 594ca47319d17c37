/*
 * Debounced tap handler for one poem row that passes the bound item to the binder's
 * draftItemClickListener through onDraftChanged.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.View
import com.ss.android.article.ugc.draft.params.PoemDraftItem
import com.ss.android.uilib.DebouncedClickListener

class PoemItemClickListener(
  private val clickId: Long,
  interval: Long,
  private val binder: PoemDraftBinder,
  private val item: PoemDraftItem
) : DebouncedClickListener(interval) {
  override fun doClick(v: View?) {
    // A null view skips the report.
    if (v != null) {
      binder.draftItemClickListener.onDraftChanged(item)
    }
  }
}
