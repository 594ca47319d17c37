/*
 * Footer row holder. On each bind it first calls loadMore and then restyles itself from
 * item.isLoading(). A loading footer wraps its content, sits 84dp lower, hides the text and sizes
 * the spinner to 24dp. Otherwise the footer is 56dp tall with no top margin, shows the text and
 * shrinks the spinner to 12dp.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.LoadMoreItem
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class LoadMoreViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.a66, parent, false)) {

    fun bind(item: LoadMoreItem, loadMore: () -> Unit) {
        // Binding the footer requests the next page
        loadMore()
        // Both branches set the same properties, so a recycled holder never keeps the sizes or
        // visibility from its previous state.
        if (item.isLoading()) {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                height = RecyclerView.LayoutParams.WRAP_CONTENT
                topMargin = DimensionUtils.dpToPx(84, itemView.context).toInt()
            }

            // `!!` throws if the inflated layout lacks either id.
            itemView.findViewById<SSTextView>(R.id.ss_loading_text)!!.visibility = View.GONE
            itemView.findViewById<CircularProgressView>(R.id.ss_loading)!!.apply {
                layoutParams.width = DimensionUtils.dpToPx(24, itemView.context).toInt()
                layoutParams.height = DimensionUtils.dpToPx(24, itemView.context).toInt()
            }
        } else {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                height = DimensionUtils.dpToPx(56, itemView.context).toInt()
                topMargin = 0
            }

            itemView.findViewById<SSTextView>(R.id.ss_loading_text)!!.visibility = View.VISIBLE
            itemView.findViewById<CircularProgressView>(R.id.ss_loading)!!.apply {
                layoutParams.width = DimensionUtils.dpToPx(12, itemView.context).toInt()
                layoutParams.height = DimensionUtils.dpToPx(12, itemView.context).toInt()
            }
        }
    }

}
