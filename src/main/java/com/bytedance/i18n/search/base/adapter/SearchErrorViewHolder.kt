/*
 * Fills the failure row: a message chosen by connectivity and a retry action on its retry text.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class SearchErrorViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bindRetry(retry: () -> Unit) {
        // Connectivity is checked only at bind time, giving R.string.i4 when no network is
        // available and R.string.ro otherwise. The layout must contain error_text and retry_text,
        // or the !! throws.
        view.findViewById<TextView>(R.id.error_text)!!.text = view.context.getString(if (!NetworkUtils.isNetworkAvailable(view.context)) {
            R.string.i4
        } else {
            R.string.ro
        })
        view.findViewById<TextView>(R.id.retry_text)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                // retry runs only when the click passes a non-null view.
                if (v != null) {
                    retry()
                }
            }
        })
    }
}
