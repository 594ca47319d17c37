/*
 * Holder for the loading row; it inflates R.layout.lu without attaching it to the parent.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import id.co.quavinia.R

internal class LoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseViewHolder(inflater.inflate(R.layout.lu, parent, false))
