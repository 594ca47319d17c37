/*
 * Creates list rows for TrendsEmptyModel items by inflating R.layout.uk, and routes binding
 * through the typed bindEmptyHolder method.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.base.BaseTrendsBinder
import com.bytedance.i18n.business.trends.list.base.ExposureTracker
import com.bytedance.i18n.business.trends.model.TrendsEmptyModel
import id.co.quavinia.R

class TrendsEmptyBinder(analyseManager: ExposureTracker) : BaseTrendsBinder<Any, RecyclerView.ViewHolder>(analyseManager) {
    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createEmptyHolder(inflater, group)
    }

    override fun bindData(holder: RecyclerView.ViewHolder, data: Any) {
        // The casts assume this binder only receives holders it created and TrendsEmptyModel data;
        // any other pairing throws ClassCastException.
        bindEmptyHolder(holder as TrendsEmptyHolder, data as TrendsEmptyModel)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    fun createEmptyHolder(inflater: LayoutInflater, parent: ViewGroup)
            = TrendsEmptyHolder(inflater.inflate(R.layout.uk, parent, false))

    fun bindEmptyHolder(holder: TrendsEmptyHolder, model: TrendsEmptyModel)  {
    }
}
