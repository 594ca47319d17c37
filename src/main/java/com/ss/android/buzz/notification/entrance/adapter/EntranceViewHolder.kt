/*
 * Holds one entrance row inflated without attaching it to the parent, and exposes itemView as
 * containerView so the binder can reach the row's context.
 */
package com.ss.android.buzz.notification.entrance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.co.quavinia.R

import kotlinx.android.extensions.LayoutContainer

class EntranceViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.iy, parent, false)), LayoutContainer {
    override val containerView: View?
        get() = itemView
}
