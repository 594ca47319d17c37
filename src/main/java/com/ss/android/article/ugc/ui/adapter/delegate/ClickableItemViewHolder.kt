/*
 * Holds a row inflated from R.layout.ig; the parent supplies layout params, but the view is not
 * attached to it, because RecyclerView adds the view itself.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class ClickableItemViewHolder
  (
  inflater: LayoutInflater,
  parent: ViewGroup
) : RecyclerView.ViewHolder(
  inflater.inflate(
    R.layout.ig,
    parent, false
  )
)
