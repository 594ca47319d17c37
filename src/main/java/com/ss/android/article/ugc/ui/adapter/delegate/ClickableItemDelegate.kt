/*
 * Binds SuccessState rows: it inflates a ClickableItemViewHolder and puts a debounced click
 * listener on the whole row that calls the listener's onDone. With no listener, a tap does
 * nothing.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.adapter.listener.ActionCallback
import com.ss.android.article.ugc.ui.bean.SuccessState
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class ClickableItemDelegate(private val listener: ActionCallback?) :
  ItemViewBinder<SuccessState, ClickableItemViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): ClickableItemViewHolder {
    return ClickableItemViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(
    holder: ClickableItemViewHolder,
    item: SuccessState
  ) {
    val interval = DebouncedClickListener.DEFAULT_INTERVAL
    // The listener is set again on every bind, so a recycled holder always carries a fresh click
    // handler.
    holder.itemView.setOnClickListener(object : DebouncedClickListener(interval) {
      override fun doClick(view: View?) {
        view ?: return
        listener?.onDone()
      }
    })
  }
}
