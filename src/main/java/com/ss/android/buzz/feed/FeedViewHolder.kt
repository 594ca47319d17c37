/*
 * Base RecyclerView holder for data of type D. Its attach, recycle, detach and bind hooks do
 * nothing unless a subclass overrides them.
 */
package com.ss.android.buzz.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class FeedViewHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    var tag: String? = null

    open fun onAttach() = Unit
    open fun onRecycle() = Unit
    open fun onDetach() = Unit
    open fun bind(data: D, payLoad: Any?) = Unit

    /**
     * An unset tag prints as "null", as in Holder_null_ followed by the base text.
     */
    override fun toString(): String {
        return this::class.java.simpleName + "_" + tag + "_" + super.toString()
    }
}
