/*
 * A view holder whose item view is a plain colored View built in code, not inflated from a layout,
 * so it has no children to bind.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ss.android.uilib.util.DimenUtils

import id.co.quavinia.R

class DividerViewHolder(itemView: View) : BaseViewHolder(itemView) {

    // 设置分割线
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        // 自定义分割线
        View(parent.context).apply {
            // Width fills the list; height is 60 dp converted to pixels for the current screen
            // density, then truncated to an integer.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(parent.context, 60).toInt())
            setBackgroundColor(ContextCompat.getColor(context, R.color.g7))
        }
    )
}
