/*
 * Inflates the error row and, on each bind, attaches a debounced click listener to the error text
 * that invokes the retry callback. The bound item itself is never read.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolErrorItem
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class KolErrorViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.hn,
        parent, false
    )
), LayoutContainer {
    override val containerView: View?
        get() = itemView

    fun bindError(item: KolErrorItem, retryCallBack: () -> Unit) {
        // The listener is replaced on every bind, so a recycled holder calls only the callback
        // passed most recently; if the view lacks kol_error_text, nothing is attached.
        containerView?.findViewById<View>(R.id.kol_error_text)
            ?.setOnClickListener(
                RetryClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, retryCallBack
                )
            )
    }

    private class RetryClickListener(
        private val mCapture: Long, interval: Long,
        private val retryCallBack: () -> Unit
    ) :
        DebouncedClickListener(interval) {

        override fun doClick(v: View?) {
            // A click delivered with a null view is dropped without retrying.
            if (v != null) {
                retryCallBack()
            }
        }
    }
}
