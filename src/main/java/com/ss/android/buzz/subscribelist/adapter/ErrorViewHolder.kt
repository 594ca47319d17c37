/*
 * Shows a failed load inside the subscribe list. bindError pushes the row 80dp down and makes it
 * visible. It then wires the retry button to the presenter's loadData and picks the tip text and
 * button visibility from the exception's type.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.network.ForbiddenException
import id.co.quavinia.R

/**
 * ViewHolder for ErrorView
 * @param inflater View inflater
 * @param parent parent
 */
class ErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseViewHolder(inflater.inflate(R.layout.subscribe_error_view, parent, false)) {
    /**
     * A new listener is set on every bind and replaces the previous one, so a reused holder
     * retries on the presenter from its latest bind.
     */
    internal class RetryClickListener(private val listener: SubscribePresenter) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener.loadData()
        }
    }
    /**
     * bind error
     */
    fun bindError(error: Exception?, listener: SubscribePresenter) {
        // The margin is changed only when the view already has RecyclerView layout params; any
        // other type, or null, skips it.
        val lp = itemView.layoutParams.let {
            if (it is RecyclerView.LayoutParams) {
                it
            } else {
                null
            }
        }
        lp?.apply {
            // The converted value is truncated by toInt; for example, 80dp at density 1.5 gives
            // 120px.
            topMargin = DimenUtils.dpToPx(itemView.context, 80).toInt()
        }
        itemView.visibility = View.VISIBLE
        itemView.requireViewById<View>(R.id.ss_retry_btn).setOnClickListener(RetryClickListener(listener = listener))
        // A null error, or any type other than the two checked, falls to the else branch and shows
        // the generic load-failed text with retry visible.
        when (error) {
            is CustomNetworkUnavailableException -> {
                itemView.requireViewById<TextView>(R.id.ss_retry_tip).setText(R.string.network_unavailable)
                itemView.requireViewById<View>(R.id.ss_retry_btn).visibility = View.VISIBLE
            }
            is ForbiddenException -> {
                itemView.requireViewById<TextView>(R.id.ss_retry_tip).setText(R.string.request_forbidden)
                // Don't show retry when the request is forbidden.
                itemView.requireViewById<View>(R.id.ss_retry_btn).visibility = View.GONE
            }
            else -> {
                itemView.requireViewById<TextView>(R.id.ss_retry_tip).setText(R.string.load_failed)
                itemView.requireViewById<View>(R.id.ss_retry_btn).visibility = View.VISIBLE
            }
        }
    }
}
