/*
 * Holds the inflated empty-state row and writes a fixed string resource into its tip view when
 * asked.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.uilib.base.SSTextView

import id.co.quavinia.R

class EmptyViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : this(inflater.inflate(R.layout.hd, parent, false))

    // 显示空状态提示
    fun showEmptyTips() {
        // The !! throws if the inflated layout has no view with this id; the text comes from a
        // string resource, not from the bound item.
        itemView.findViewById<SSTextView>(R.id.empty_tips)!!.text =
            itemView.context.getString(R.string.aij)
    }
}
