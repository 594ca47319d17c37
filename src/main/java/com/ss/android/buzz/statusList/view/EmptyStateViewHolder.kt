/*
 * Holder for the empty state row; it inflates R.layout.lr unattached so the RecyclerView can
 * attach it.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import id.co.quavinia.R

internal class EmptyStateViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(inflater.inflate(R.layout.lr, parent, false))
