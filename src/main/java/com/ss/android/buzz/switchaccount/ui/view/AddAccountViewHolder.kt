/*
 * Holds the row inflated from R.layout.cp and passes the dialog and callback unchanged to
 * AddAccountItemBinder. The loading row uses the same binder.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog
import id.co.quavinia.R

class AddAccountViewHolder(itemView: View) : BaseAccountViewHolder(itemView) {
  constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
    inflater.inflate(
      R.layout.cp,
      parent,
      false
    )
  )

  fun bindDialog(switchDialog: BuzzAccountSwitchDialog, sendSwitchAccountEvent: () -> Unit) {
    AddAccountItemBinder.bind(itemView, switchDialog, sendSwitchAccountEvent)
  }
}
