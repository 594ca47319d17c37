/*
 * Base binder for suggestion rows that measures how long suggestions take to appear after a query.
 * Each bind adds a one-shot pre-draw listener to the row. The first row drawn while lastQueryTime
 * is positive sends the elapsed time and resets it to 0, so later rows send nothing.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.os.SystemClock
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.common.adapter.BaseItemViewBinder

abstract class SearchSugBinder<M, VH : RecyclerView.ViewHolder>(val viewModel: SearchSugViewModel, private val model: Class<out M>) : BaseItemViewBinder<M, VH>(model) {

    override fun onBindViewHolder(model: M, viewHolder: VH) {
        //通过第一个item的绘制完成来检测sug show
        OneShotPreDrawListener.add(viewHolder.itemView, Runnable {
            if (viewModel.lastQueryTime > 0) {
                // lastQueryTime must come from elapsedRealtime too; set at 1000 and drawn at 1250,
                // this reports 250.
                BuzzEvents.RdSearchSugShow(viewModel.resolvedWord, SystemClock.elapsedRealtime() - viewModel.lastQueryTime).send()
                viewModel.lastQueryTime = 0
            }
        })
    }
}
