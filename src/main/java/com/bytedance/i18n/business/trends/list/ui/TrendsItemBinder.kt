/*
 * Builds and binds trend rows backed by TrendsListView. A holder takes a pooled view when one is
 * available. Binding fills the view from BuzzHotWordsData, then installs two listeners: a show
 * listener that reports an impression event, and a debounced click listener that opens the item
 * link and reports a click event. Both events carry the same trend id, class, impression id, fixed
 * position 1 and pin flag.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.feed.card.binder.TrendsTypefaces
import com.bytedance.i18n.business.trends.list.base.BaseTrendsBinder
import com.bytedance.i18n.business.trends.list.base.ExposureTracker
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.service.TrendsListViewPool
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.json.JSONObject

class TrendsItemBinder(val eventParamHelper: EventParamHelper,
                       analyseManager: ExposureTracker) : BaseTrendsBinder<Any, RecyclerView.ViewHolder>(analyseManager) {
    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createTrendsHolder(inflater, group)
    }

    override fun bindData(holder: RecyclerView.ViewHolder, data: Any) {
        // The casts throw ClassCastException unless the holder came from createTrendsHolder and
        // the data is BuzzHotWordsData.
        bindTrendsHolder(holder as TrendsItemHolder, data as BuzzHotWordsData)
    }

    fun createTrendsHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TrendsItemHolder( TrendsListViewPool.acquireView() ?: TrendsListView(inflater.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(64).toInt())
        })

    fun bindTrendsHolder(holder: TrendsItemHolder, model: BuzzHotWordsData) {
        if (model.isAnchor) {
            holder.rootView.setBackgroundResource(R.drawable.l7)
        } else {
            holder.rootView.setBackgroundResource(R.drawable.l5)
        }

        // Type 2 is reported as "topic", and every other value, such as 1 or 0, as "trends".
        val trendClassStr = if(model.type == 2) "topic" else "trends"
        holder.rootView.bindItem(TrendsTypefaces.blackTypeface, TrendsTypefaces.mediumTypeface, model)
        // Only a true flag sends anything. The event goes out through sendEventIfChanged, keyed by
        // the item id as a string, and is dropped when the view's context is not a LifecycleOwner.
        holder.rootView.setOnShowListener {
            if (it) {
                val showEvent = BuzzEvents.HeloTrendsShow(eventParamHelper).apply {
                    trendId = model.id
                    trendClass = trendClassStr
                    imprId = model.impressionId
                    position = 1
                    // Pinned items add an extra JSON object with trends_is_top set to 1; unpinned
                    // items send no such key.
                    if (model.isPin) {
                        val isTop = JSONObject()
                        isTop.put("trends_is_top", 1)
                        putJsonObjects(isTop)
                    }
                }
                (holder.rootView.context as? LifecycleOwner)?.let { owner ->
                    showEvent.sendEventIfChanged(owner, model.id.toString())
                }
            }
        }

        // Setting a new listener on every bind replaces the one left on a recycled row, so clicks
        // always use the current model.
        holder.rootView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view?.let {
                    // A null link is passed as an empty string, and the block adds this binder's
                    // event params to the routing bundle.
                    openUrl(model.link ?: "") {
                        StatisticBundleHelper.putEventParams(this, eventParamHelper)
                    }
                    BuzzEvents.HeloTrendsClick(eventParamHelper).apply {
                        trendId = model.id
                        trendClass = trendClassStr
                        imprId = model.impressionId
                        position = 1
                        if (model.isPin) {
                            val isTop = JSONObject()
                            isTop.put("trends_is_top", 1)
                            putJsonObjects(isTop)
                        }
                    }.send()
                }
            }
        })
    }
}
