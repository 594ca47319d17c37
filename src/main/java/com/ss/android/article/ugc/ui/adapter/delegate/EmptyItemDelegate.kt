/*
 * Shows IdleState rows by inflating R.layout.a3l without attaching it to the parent and wrapping
 * it in an EmptyItemViewHolder.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.IdleState
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class EmptyItemDelegate : ItemViewBinder<IdleState, EmptyItemViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): EmptyItemViewHolder {
    val itemView = inflater.inflate(
      R.layout.a3l,
      parent, false
    )

    return EmptyItemViewHolder(itemView)
  }

  /**
   * Left empty, so the row looks the same whatever the IdleState holds.
   */
  override fun onBindViewHolder(
    holder: EmptyItemViewHolder,
    item: IdleState
  ) {

  }
}
