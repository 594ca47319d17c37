/*
 * Drives the list footer from a footer status. Every bind first reports the status to the listener
 * and resets the views to a visible loading layout. One of three paths then adjusts them: loading
 * text for the loading status, an end-of-list or hidden footer for the idle status, and an error
 * message with retry for anything else. Both retry buttons ask the listener to refresh, so a new
 * status arrives through a later bind.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.FooterViewHolder
import com.ss.android.notification.listener.NotificationBinder
import com.ss.android.notification.util.FooterStatus
import com.ss.android.notification.util.NotificationErrorHelper
import com.ss.android.notification.entity.FooterStatusItem
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.synthetic.main.item_notification_footer.*
import me.drakeet.multitype.ItemViewBinder

class FooterBinder(val listener: NotificationBinder) : ItemViewBinder<FooterStatusItem, FooterViewHolder>() {
    /**
     * create Holder by inflater and parent
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @return FooterViewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterViewHolder {
        return FooterViewHolder(inflater, parent)
    }

    /**
     * show end Of list
     * @param holder FooterViewHolder
     */
    private fun showEndOfList(holder: FooterViewHolder) {
        // only show the end text once the list holds at least 10 items
        if (adapter.items.size >= 10) {
            holder.ss_loading.visibility = View.GONE
            holder.ss_text.visibility = View.GONE
            holder.the_end_text.visibility = View.VISIBLE
            holder.ss_alt_view.visibility = View.GONE
        } else {
            // With fewer items the whole footer is hidden instead of showing the end text; for
            // example, 4 items hide it. The count covers every item in the adapter, of any type.
            holder.containerView?.visibility = View.GONE
        }

    }

    /**
     * Does nothing when the view is null.
     */
    private fun setTextIfPresent(view: SSTextView?, textRes: Int) {
        view?.setText(textRes)
    }

    /**
     * show error state
     * @param holder FooterViewHolder
     */
    private fun bindErrorState(holder: FooterViewHolder, errorCode: Int?) {
        holder.ss_loading.visibility = View.GONE
        holder.ss_text.visibility = View.VISIBLE
        holder.ss_alt_view.visibility = View.VISIBLE
        holder.new_ss_retry.visibility = View.VISIBLE
        holder.ss_retry.visibility = View.GONE

        // A code matching none of the three helper codes sets no text, so ss_text keeps whatever
        // it showed before.
        if (errorCode == NotificationErrorHelper.networkErrorCode) {
            setTextIfPresent(holder.ss_text, R.string.ahc)
        } else if (errorCode == NotificationErrorHelper.serverErrorCode) {
            setTextIfPresent(holder.ss_text, R.string.ah8)
        } else if (errorCode == NotificationErrorHelper.requestErrorCode) {
            setTextIfPresent(holder.ss_text, R.string.ah_)
        }
    }

    override fun onBindViewHolder(holder: FooterViewHolder, item: FooterStatusItem) {
        listener.bind(item.footerStatus)
        // Visibility is reset here because a recycled holder may still carry the hidden container
        // or the end text from an earlier idle bind.
        holder.containerView?.visibility = View.VISIBLE
        holder.ss_loading.visibility = View.VISIBLE
        holder.ss_text.visibility = View.VISIBLE
        holder.the_end_text.visibility = View.GONE
        holder.new_ss_retry.visibility = View.GONE
        if (item.footerStatus == FooterStatus.FOOTER_LOADING) {
            holder.ss_alt_view.visibility = View.VISIBLE
            holder.ss_loading.visibility = View.VISIBLE
            holder.ss_text.visibility = View.VISIBLE
            holder.ss_retry.visibility = View.GONE
            setTextIfPresent(holder.ss_text, R.string.ahe)
        } else if (item.footerStatus == FooterStatus.FOOTER_IDLE) {
            showEndOfList(holder)
        } else {
            bindErrorState(holder, item.footerStatus.errorCode)
        }
        // The older retry button also shows the spinner at once before asking for a refresh; the
        // newer one, which the error state shows, only refreshes.
        holder.ss_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                holder.ss_loading.visibility = View.VISIBLE
                listener.refresh()
            }
        })
        holder.new_ss_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.refresh()
            }
        })
    }
}
