/*
 * A static spacer row: each holder inflates R.layout.hf, and bind has nothing to update.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.co.quavinia.R

class SpacerViewHolder(itemView: View) : BaseAccountViewHolder(itemView) {
  constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
    inflater.inflate(
      R.layout.hf,
      parent,
      false
    )
  )

  fun bind() {

  }
}
