/*
 * Inflates layout i7 against the parent without attaching it, because RecyclerView attaches holder
 * views itself.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class EmptyViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.i7, parent, false)) {
}
