/*
 * Holds the list's first row, which is inflated from its own layout and has no binding logic, so
 * subclasses can extend it.
 */
package com.ss.android.buzz.comment.list.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

open class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * The parent is passed only for layout params, and attachToRoot is false so RecyclerView can
     * add the view itself.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(inflater.inflate(R.layout.comment_first_item, parent, false))
}
