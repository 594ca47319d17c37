/*
 * Drives the footer row that loads more related topics. Each bind shows one of two states. With
 * status 0 and a network it shows a spinner and calls loadMore straight away. Otherwise it shows a
 * failure message with a retry button whose click calls loadMore. Nothing here switches between
 * the two states; that happens only when the row is bound again.
 */
package com.bytedance.i18n.business.trends.related

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.business.trends.related.item.StatusItem
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.CircularProgressView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class RelatedLoadingViewBinder(val loadMore: () -> Unit, private val context: Context?) :
    ItemViewBinder<StatusItem, RelatedLoadingViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RelatedLoadingViewHolder = RelatedLoadingViewHolder(
        inflater.inflate(R.layout.item_related_loading, parent, false))

    override fun onBindViewHolder(holder: RelatedLoadingViewHolder, item: StatusItem) {
        // Only status 0 with an available network counts as loading. Any other status, or no
        // network, shows the failure state.
        if (item.status == 0 && NetworkUtils.isNetworkAvailable(context)) {
            holder.root.requireViewById<CircularProgressView>(R.id.ss_loading).setVisibility(View.VISIBLE)
            holder.root.requireViewById<TextView>(R.id.tv_loading).setVisibility(View.GONE)
            holder.root.requireViewById<TextView>(R.id.tv_load_failed).setVisibility(View.GONE)
            holder.root.requireViewById<TextView>(R.id.tv_retry).setVisibility(View.GONE)
            // This runs on every bind with status 0, so loadMore may be called again whenever the
            // footer is rebound.
            loadMore.invoke()
        } else {
            holder.root.requireViewById<CircularProgressView>(R.id.ss_loading).setVisibility(View.GONE)
            holder.root.requireViewById<TextView>(R.id.tv_loading).setVisibility(View.GONE)
            holder.root.requireViewById<TextView>(R.id.tv_load_failed).setVisibility(View.VISIBLE)
            holder.root.requireViewById<TextView>(R.id.tv_retry).setVisibility(View.VISIBLE)
            // A click only calls loadMore; the failure views stay visible until the row is bound
            // again.
            holder.root.requireViewById<TextView>(R.id.tv_retry).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    loadMore.invoke()
                }

            })
        }
    }

}
