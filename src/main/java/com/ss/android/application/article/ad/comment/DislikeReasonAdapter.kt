/*
 * Lists dislike reasons with one row per reason and calls a listener with the id of the row that
 * was tapped. replaceData holds a private copy of the data and redraws every row.
 */
package com.ss.android.application.article.ad.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.ad.model.ad.AdDislikeReason
import id.co.quavinia.R

class DislikeReasonAdapter : RecyclerView.Adapter<ReasonViewHolder>() {
    private val reasons = mutableListOf<AdDislikeReason>()

    var listener: OnReasonClickListener? = null

    override fun getItemCount(): Int = reasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        return onCreateItemView(parent, viewType)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        return bindItemView(holder, position)
    }

    interface OnReasonClickListener {
        fun onReasonClick(reason: Int)
    }

    /**
     * The whole list is replaced and every row redrawn. An empty list leaves no rows.
     */
    fun replaceData(data: List<AdDislikeReason>) {
        reasons.clear()
        reasons.addAll(data)
        notifyDataSetChanged()
    }


    fun onCreateItemView(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.b4, parent, false)
        return ReasonViewHolder(v)
    }

    /**
     * The click handler is set again on each bind and captures this reason. A recycled row
     * therefore reports the reason it shows now, not the one it showed before.
     */
    fun bindItemView(holder: ReasonViewHolder, position: Int) {
        val ar = reasons[position]
        holder.bind(ar)

        holder.itemView.setOnClickListener {
            listener?.onReasonClick(ar.id)
        }
    }

}
