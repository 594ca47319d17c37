/*
 * Row inflated from R.layout.cq and bound through AddAccountItemBinder exactly like the
 * add-account row. The two rows differ only in their layouts.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog
import id.co.quavinia.R

class LoadingAccountViewHolder(itemView: View) : BaseAccountViewHolder(itemView) {
  constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
    inflater.inflate(
      R.layout.cq,
      parent,
      false
    )
  )

  fun bindDialog(switchDialog: BuzzAccountSwitchDialog, sendAddAccountEvent: () -> Unit) {
    AddAccountItemBinder.bind(itemView, switchDialog, sendAddAccountEvent)
  }
}
