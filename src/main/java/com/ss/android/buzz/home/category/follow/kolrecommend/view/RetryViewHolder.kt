/*
 * Inflates the retry layout. On bind, it attaches a click listener to the retry text that runs the
 * callback, with a debounce interval of 1000. The RetryItem itself is not read.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RetryItem
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class RetryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(
                inflater.inflate(R.layout.md, parent, false)
        ), kotlinx.android.extensions.LayoutContainer {

    /**
     * Returns itemView to satisfy LayoutContainer, which the Android extensions use as the root
     * for view lookups.
     */
    override val containerView: View?
        get() = itemView

    fun bindRetry(item: RetryItem, retryCallBack: () -> Unit) {
        val retryText = containerView?.findViewById<View>(R.id.retry_text)
        // Each rebind replaces the previous listener, so a recycled row runs the newest callback.
        // If retry_text is not found, the row simply gets no click handling.
        retryText?.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun doClick(v: View?) {
                retryCallBack()
            }
        })
    }
}
