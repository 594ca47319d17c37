/*
 * Binds the add-account row by creating an AddAccountViewHolder and passing it the switch dialog
 * and event callback. The EmptySwitchAccountState item itself is ignored. bindViewHolder casts
 * both arguments, so using this binder with any other holder or item type throws
 * ClassCastException.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog

class AddAccountAdapter(
  var dialog: BuzzAccountSwitchDialog,
  val sendAddAccountEvent: () -> Unit
) : ItemBinder() {
  override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    bindItem(holder as AddAccountViewHolder, item as EmptySwitchAccountState)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup
  ): RecyclerView.ViewHolder = createViewHolder(inflater, group)

  fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): AddAccountViewHolder =
    AddAccountViewHolder(inflater, parent)

  fun bindItem(viewHolder: AddAccountViewHolder, baseItem: EmptySwitchAccountState) {
    viewHolder.bindDialog(dialog, sendAddAccountEvent)
  }
}
