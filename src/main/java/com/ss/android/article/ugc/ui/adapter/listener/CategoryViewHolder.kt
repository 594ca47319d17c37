/*
 * Inflates one tappable row. Each bind attaches a fresh click listener that captures the bound
 * ApplyItem and forwards it to the listener the holder holds at tap time.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.article.ugc.ui.bean.ApplyItem
import id.co.quavinia.R

class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.a3i, parent, false)) {

    var listener: ValueCallback2<ApplyItem>? = null

    fun bindData(data: ApplyItem) {
        // This replaces any listener from an earlier bind, so a recycled row reports only its
        // newest item.
        itemView.setOnClickListener(CategoryClickListener(this, data))
    }

    class CategoryClickListener(private val holder: CategoryViewHolder, private val data: ApplyItem) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(view: View?) {
            view?.let {
                holder.listener?.onResult(data)
            }
        }

    }
}
