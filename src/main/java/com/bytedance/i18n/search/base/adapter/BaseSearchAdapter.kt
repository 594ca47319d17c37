/*
 * Base binder for search rows that report a page exposure. Each bind adds a one-shot pre-draw
 * listener to the row. Just before the row is drawn, ExposureReporter checks that the shared
 * SearchStateProvider has stat info and a positive search id. It also checks that the row's layout
 * position, as a string, equals the stat info's page params. It then sends a PageExposureEvent and
 * sets the search id to 0, so one search id is reported at most once.
 */
package com.bytedance.i18n.search.base.adapter

import android.os.SystemClock
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.SearchStateProvider
import com.ss.android.buzz.event.PageExposureEvent
import com.ss.android.buzz.event.send
import com.ss.android.common.adapter.BaseItemViewBinder

abstract class BaseSearchAdapter<M, VH : RecyclerView.ViewHolder>(
    private val config: SearchStateProvider?, model: Class<out M>) : BaseItemViewBinder<M, VH>(model) {

    private val modelClass2 = model

    override fun onBindViewHolder(model: M, viewHolder: VH) {
        val view = viewHolder.itemView
        // The listener removes itself after the first pre-draw, so each bind runs the reporter at
        // most once.
        OneShotPreDrawListener.add(view, ExposureReporter(view, this, viewHolder))
    }

    // Sends the exposure event once the item at the tracked position is about to be drawn
    private class ExposureReporter<M, VH: RecyclerView.ViewHolder>(
        private val view: View,
        private val adapter: BaseSearchAdapter<M, VH>,
        private val viewHolder: VH) : Runnable {

        override fun run() {
            val config = adapter.config ?: return
            val statInfo = config.getEventParams()
            if (statInfo != null && config.getSearchId() > 0L &&
                viewHolder.layoutPosition.toString() == statInfo.getGPageParams()) {
                // The search id is taken as an elapsedRealtime stamp: id 10000 and now 10350 give
                // a response time of 350 ms.
                val responseTime = SystemClock.elapsedRealtime() - config.getSearchId()
                PageExposureEvent(
                    statInfo.getGPageName(),
                    statInfo.getGPageParams(),
                    statInfo.getEnterFrom(),
                    statInfo.getPreviousPage(),
                    statInfo.getUgcCommunityId(),
                    responseTime,
                    statInfo.getElementType(),
                    statInfo.getElementPos(),
                    statInfo.getElementSubitemPos(),
                    statInfo.getTopicId(),
                    statInfo.getTabName(),
                    statInfo.getKeyword(),
                    statInfo.getElementId()).send()
                // Reset so that other rows and later binds skip reporting until a new search id is
                // set.
                config.setSearchId(0L)
            }
        }
    }
}
