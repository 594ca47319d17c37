/*
 * Debounced tap handler for one repost row that passes the bound item to the binder's
 * draftItemClickListener through onDraftChanged.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.View
import com.ss.android.article.ugc.draft.params.RepostDraftItem
import com.ss.android.uilib.DebouncedClickListener

class RepostItemClickListener(
  private val clickId: Long,
  interval: Long,
  private val binder: RepostDraftBinder,
  private val item: RepostDraftItem
) : DebouncedClickListener(interval) {

  override fun doClick(v: View?) {
    // Nothing is reported when the view is null.
    if (v != null) {
      binder.draftItemClickListener.onDraftChanged(item)
    }
  }
}
