/*
 * Follows the same pattern as the add-account adapter but pairs LoadingAccountViewHolder with
 * AddAccountFooter items. The footer's contents are ignored, and only the dialog and callback are
 * passed down. The casts in bindViewHolder throw ClassCastException for any other holder or item
 * type.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog

class LoadingAccountAdapter(
  var dialog: BuzzAccountSwitchDialog,
  val sendAddAccountEvent: () -> Unit
) : ItemBinder() {
  override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    bindItem(holder as LoadingAccountViewHolder, item as AddAccountFooter)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup
  ): RecyclerView.ViewHolder = createViewHolder(inflater, group)

  fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingAccountViewHolder =
    LoadingAccountViewHolder(inflater, parent)


  fun bindItem(viewHolder: LoadingAccountViewHolder, baseItem: AddAccountFooter) {
    viewHolder.bindDialog(dialog, sendAddAccountEvent)
  }
}
