/*
 * Produces blank spacer rows whose height comes from a TrendsCountModel. The holder wraps a bare
 * View, and each bind gives it full width and a height equal to the count passed through dpToPx.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.base.BaseTrendsBinder
import com.bytedance.i18n.business.trends.list.base.ExposureTracker
import com.bytedance.i18n.business.trends.model.TrendsCountModel
import com.ss.android.uilib.util.DimenUtils

class TrendsPlaceholderBinder(analyseManager: ExposureTracker): BaseTrendsBinder<Any, RecyclerView.ViewHolder>(analyseManager) {

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder = createPlaceholderHolder(inflater, group)

    override fun bindData(holder: RecyclerView.ViewHolder, data: Any) {
        bindPlaceholderHolder(holder as TrendsPlaceholderHolder, data as TrendsCountModel)
    }

    fun createPlaceholderHolder(inflater: LayoutInflater, parent: ViewGroup) = TrendsPlaceholderHolder(View(inflater.context))

    fun bindPlaceholderHolder(holder: TrendsPlaceholderHolder, model: TrendsCountModel) {
        // The layout params are rebuilt on every bind, so a recycled spacer takes the new count.
        // For example, a count of 0 yields a zero-height row, and the pixel value is truncated by
        // toInt.
        holder.rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(holder.itemView.context, model.count).toInt())
    }
}
