/*
 * Shows AccountDividerItem entries as SpacerViewHolder rows. Binding takes nothing from the item,
 * so the row's look comes entirely from its inflated layout. Mismatched holder or item types fail
 * the casts.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpacerAdapter : ItemBinder() {
  override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    bindItem(holder as SpacerViewHolder, item as AccountDividerItem)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup
  ): RecyclerView.ViewHolder = createViewHolder(inflater, group)

  fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpacerViewHolder =
    SpacerViewHolder(inflater, parent)

  fun bindItem(viewHolder: SpacerViewHolder, baseItem: AccountDividerItem) {
    viewHolder.bind()
  }
}
