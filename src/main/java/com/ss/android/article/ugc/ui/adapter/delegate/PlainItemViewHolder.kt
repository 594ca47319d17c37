/*
 * Holds a row inflated from R.layout.ii with the parent's layout params, leaving RecyclerView to
 * attach the view when it lays out the row.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class PlainItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(
        R.layout.ii,
        parent,
        false
))
