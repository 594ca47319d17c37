/*
 * Binds account rows by handing each AccountDataItem to an AccountViewHolder. The holder also
 * receives the shared switch dialog and event callback, which it uses to close the dialog and
 * report taps. The casts in bindViewHolder throw ClassCastException for any other holder or item
 * type.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog

class SwitchAccountAdapter(
  var dialog: BuzzAccountSwitchDialog,
  val sendSwitchAccountEvent: () -> Unit
) : ItemBinder() {
  override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    bindItem(holder as AccountViewHolder, item as AccountDataItem)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup
  ): RecyclerView.ViewHolder = createViewHolder(inflater, group)

  fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): AccountViewHolder =
    AccountViewHolder(inflater, parent)


  fun bindItem(viewHolder: AccountViewHolder, baseItem: AccountDataItem) {
    viewHolder.bindAccount(baseItem, dialog, sendSwitchAccountEvent)
  }
}
