/*
 * Row shown for an ErrorItem. Tapping anywhere on the row calls that item's retry. Its tip text is
 * one of two string resources, chosen by whether the network is reachable when the row is bound.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class ErrorViewHolder(itemView: View) : FeedViewHolder<RepostModel.ErrorItem>(itemView),
    LayoutContainer {
    override val containerView: View
        get() = itemView

    override fun onDetach() {

    }

    override fun onRecycle() {
    }

    fun bind(data: RepostModel.ErrorItem) {
        // Set visible on every bind, so a reused row that was hidden elsewhere shows again.
        itemView.visibility = View.VISIBLE
        // A new listener is created for each bind and tied to the current item, so a recycled row
        // retries the item it now shows.
        itemView.setOnClickListener(ErrorRetryClickListener(data))

        // Connectivity is read only at bind time, so the tip stays the same if the network state
        // changes while the row is on screen.
        if (!NetworkUtils.isNetworkAvailable(this@ErrorViewHolder.itemView.context)) {
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!.setText(R.string.ah_)
        } else {
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!.setText(R.string.ahc)
        }
    }

    /**
     * Holds the item rather than the holder, so a click runs whatever the item's retry does.
     */
    internal class ErrorRetryClickListener(private val errorItem:  RepostModel.ErrorItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            errorItem.retry()
        }
    }
}
