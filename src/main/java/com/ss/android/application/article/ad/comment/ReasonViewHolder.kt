/*
 * Fills one row of the dislike reason list with the reason's text and, for the two menu entries,
 * an icon. The view lookups happen once per holder, and bind runs for each reuse.
 */
package com.ss.android.application.article.ad.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.ad.model.ad.AdDislikeReason
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class ReasonViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    /**
     * The row layout must contain both ids, or building the holder throws.
     */
    private val ad_dislike_item_title: SSTextView = itemView.findViewById(R.id.ad_dislike_item_title)!!
    private val ad_dislike_item_icon: SSImageView = itemView.findViewById(R.id.ad_dislike_item_icon)!!

    fun bind(reason: AdDislikeReason) {
        ad_dislike_item_title.text = reason.text
        // Only menu ids -2 and -1 get an icon, each its own drawable.
        when (reason.id) {
            -2 -> {
                ad_dislike_item_icon.visibility = View.VISIBLE
                ad_dislike_item_icon.setImageResource(R.drawable.avu)
            }
            -1 -> {
                ad_dislike_item_icon.visibility = View.VISIBLE
                ad_dislike_item_icon.setImageResource(R.drawable.arm)
            }
            else -> {
                // Holders are reused, so the icon must be hidden here. Otherwise a row that once
                // showed a menu entry would keep its icon.
                ad_dislike_item_icon.visibility = View.GONE
            }
        }
    }
}
