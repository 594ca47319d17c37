package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

/**
 * 占位ViewHolder
 */
internal class PlaceholderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.pn, parent, false)) {
}
