/*
 * Bare holder that only exposes the inflated plain row view as rootView.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
