/*
 * Base for list item binders that share one ExposureTracker. View holder creation goes to
 * createViewHolder, and each bind first hands the item view to the tracker, then calls bindData to
 * fill it.
 */
package com.bytedance.i18n.business.trends.list.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

abstract class BaseTrendsBinder<T, VH : RecyclerView.ViewHolder>(
    protected val analyseManager: ExposureTracker,
) : ItemViewBinder<T, VH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return createViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        analyseManager.trackFirstDraw(holder.itemView)
        bindData(holder, item)
    }

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun bindData(holder: VH, item: T)
}
