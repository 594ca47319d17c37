/*
 * Shows the retry row after a failed load, with a debounced retry button and a tip chosen by error
 * type.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.ss.android.buzz.statusList.BuzzStatusListFragment
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

internal class RetryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(inflater.inflate(R.layout.ls, parent, false)) {
    fun bindRetry(error: Exception?, listener: BuzzStatusListFragment.RetryListener) {
        // The click listener is set again on each bind, so a recycled holder calls the current
        // listener.
        itemView.findViewById<SSTextView>(R.id.tv_retry_btn)!!.apply {
            setOnDebounceClickListener {
                listener.onRetry()
            }
        }

        // Only CustomNetworkUnavailableException gets R.string.ah_; any other error, including
        // null, gets R.string.ahc.
        if (error is CustomNetworkUnavailableException) {
            itemView.findViewById<SSTextView>(R.id.tv_retry_tip)!!.setText(R.string.ah_)
        } else {
            itemView.findViewById<SSTextView>(R.id.tv_retry_tip)!!.setText(R.string.ahc)
        }
    }

}
