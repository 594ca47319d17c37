/*
 * Renders a load error in one of two layouts, chosen by RetryItem.isFirst. The first layout is a
 * standalone tip with spacing, where tapping the text retries. The other is an inline tip with a
 * separate retry button. The error's type picks the message, and a forbidden error hides the
 * button in the inline form.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.ss.android.buzz.comment.list.RetryItem
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.network.ForbiddenException
import id.co.quavinia.R

class RetryViewHolder internal constructor(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(item: RetryItem, onClickListener: View.OnClickListener) {
        // The view is forced visible on each bind, so a recycled holder never stays hidden.
        itemView.visibility = View.VISIBLE
        if (item.isFirst) {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = DimenUtils.dpToPx(itemView.context, 60).toInt()
            val dp24 = DimensionUtils.dpToPx(24,itemView.context).toInt()
            itemView.setPadding(0, dp24, 0, DimensionUtils.dpToPx(24,itemView.context).toInt())
            // Each lookup uses !!, so the inflated layout must contain all three text views or the
            // bind throws.
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)!!.visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!.visibility = View.GONE
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility = View.GONE
            // Errors are checked in order: network unavailable, then forbidden, then everything
            // else. A network error is shown as its message followed directly by the retry hint.
            if (item.error is CustomNetworkUnavailableException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)!!.text =
                    rootView.context.resources.getString(R.string.network_unavailable) + rootView.context.resources.getString(R.string.retry_hint)
            } else if (item.error is ForbiddenException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)!!
                    .setText(R.string.content_forbidden)
            } else {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)!!.text =
                    rootView.context.resources.getString(R.string.load_failed) + rootView.context.resources.getString(R.string.retry_hint)
            }
            // In the first form the tip text itself is the retry target, and this includes the
            // forbidden case.
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)!!.setOnClickListener(
                onClickListener
            )
        } else {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = 0
            itemView.setPadding(0, 0, 0, 0)
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!.visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)!!.visibility = View.GONE
            if (item.error is CustomNetworkUnavailableException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!.setText(R.string.network_unavailable)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility = View.VISIBLE
            } else if (item.error is ForbiddenException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!
                    .setText(R.string.content_forbidden)
                // A forbidden error offers no retry in the inline form, so the button is hidden.
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility = View.GONE
            } else {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!.setText(R.string.load_failed)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility = View.VISIBLE
            }
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.setOnClickListener(onClickListener)
        }
    }


}
