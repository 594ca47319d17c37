/*
 * Shows a retry row inflated from R.layout.th and wires its btn_retry button to the retryAction
 * callback supplied at construction.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.base.BaseTrendsBinder
import com.bytedance.i18n.business.trends.list.base.ExposureTracker
import com.bytedance.i18n.business.trends.model.TrendsItemModel
import id.co.quavinia.R

class TrendsRetryBinder(analyseManager: ExposureTracker, val retryAction: () -> Unit) : BaseTrendsBinder<Any, RecyclerView.ViewHolder>(analyseManager) {
    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createRetryHolder(inflater, group)
    }

    override fun bindData(holder: RecyclerView.ViewHolder, data: Any) {
        // Throws ClassCastException if given a holder or model of another type.
        bindRetryHolder(holder as TrendsRetryHolder, data as TrendsItemModel)
    }

    fun createRetryHolder(inflater: LayoutInflater, parent: ViewGroup)
        = TrendsRetryHolder(inflater.inflate(R.layout.th, parent, false))

    fun bindRetryHolder(holder: TrendsRetryHolder, model: TrendsItemModel)  {
        // requireViewById throws if the layout lacks btn_retry. The listener is replaced on each
        // bind, and every tap calls retryAction with no debounce.
        holder.rootView.requireViewById<TextView>(R.id.btn_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                retryAction()
            }
        })
    }
}
