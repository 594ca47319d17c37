/*
 * Adapts the multitype ItemViewBinder callbacks (create, bind, attach, detach, recycle) into
 * abstract on* hooks for subclasses and times each hook in milliseconds. A timing is reported only
 * after setAnalyse has supplied both an analysis group and an analyser. Attach and detach reports
 * also need GlobalState.enableLifecycleAnalyse; create, bind and recycle reports do not check that
 * flag. Binding first runs notifyCardBound, which initialises the item view and passes a position
 * to cardListener when the adapter is a FeedListView. Attaching also passes the item view to every
 * FeedCardBase service.
 */
package com.bytedance.i18n.android.jigsaw.card.api

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardAnalyseAware
import com.bytedance.i18n.android.feed.card.base.CardItemInitializer
import com.bytedance.i18n.android.feed.card.base.CardLifecycleAware
import com.bytedance.i18n.android.feed.card.base.CardListenerAware
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.analyse.AnalyseTrackable
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.feed.framework.FeedListView
import me.drakeet.multitype.ItemViewBinder

abstract class AbsItemViewBinder<D : BaseCellModel, VH : FeedViewHolder<D>> : ItemViewBinder<D, VH>(),
    CardAnalyseAware,
    CardLifecycleAware, AnalyseTrackable, BabeCardComponent<VH, D>, CardListenerAware {

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var feedContext: FeedContext

    /**
     * Only setAnalyse writes this and analyseManager; while either is null, no timing is reported.
     */
    var analyseGroup: AnalyseEventInfo? = null
        private set

    var analyseManager: FeedAnalyser? = null
        private set

    /**
     * When null, notifyCardBound skips the position callback but still calls scrollToItem.
     */
    override var cardListener : FeedListView.ItemBinder? = null

    /**
     * Returns a new empty object on each call, so this binder adds no extra fields to its reports.
     */
    override fun getJsonExtra(): com.google.gson.JsonObject {
        return com.google.gson.JsonObject()
    }

    /**
     * Uses the runtime subclass, so a subclass FooBinder reports as "FooBinder".
     */
    override fun getTrackName(): String {
        return this::class.java.simpleName
    }

    /**
     * group analyse info
     */
    override fun setAnalyse(feedAnalyseManager: FeedAnalyser, feedAnalyseGroup: AnalyseEventInfo) {
        this.analyseGroup = feedAnalyseGroup
        this.analyseManager = feedAnalyseManager
    }

    override fun onViewAttachedToWindow(holder: VH) {
        attachHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        detachHolder(holder)
    }

    override fun onViewRecycled(holder: VH) {
        recycleHolder(holder)
    }

    /**
     * The timing covers only onAttach; the FeedCardBase notification runs after the report.
     */
    fun attachHolder(holder: VH) {
        // Stamped before the hook, so the tracked value is the hook's duration in milliseconds.
        val elapsedRealtime = System.currentTimeMillis()
        onAttach(holder)
        if (GlobalState.enableLifecycleAnalyse) {
            val analyseInfo = this.analyseGroup
            val analyser = this.analyseManager
            // The properties are mutable, so they are copied to locals; this lets the null checks
            // smart-cast them.
            if (analyseInfo != null && analyser != null) {
                analyser.track(
                    analyseInfo,
                    this,
                    "onViewAttachedToWindow",
                    System.currentTimeMillis() - elapsedRealtime
                )
            }
        }
        // Runs whether or not lifecycle analysis is enabled, for each registered FeedCardBase
        // implementation.
        ServiceFactory.iterator(FeedCardBase::class.java).forEach { it.onItemAttached(holder.itemView) }
    }

    fun detachHolder(holder: VH) {
        val elapsedRealtime = System.currentTimeMillis()
        onDetach(holder)
        if (GlobalState.enableLifecycleAnalyse) {
            val analyseInfo = this.analyseGroup
            val analyser = this.analyseManager
            if (analyseInfo != null && analyser != null) {
                analyser!!.track(
                    analyseInfo,
                    this,
                    "onDetachedFromWindow",
                    System.currentTimeMillis() - elapsedRealtime
                )
            }
        }
    }

    /**
     * Unlike attach and detach, this report does not check GlobalState.enableLifecycleAnalyse.
     */
    fun recycleHolder(holder: VH) {
        val elapsedRealtime = System.currentTimeMillis()
        onRecycle(holder)
        val analyseInfo = this.analyseGroup
        val analyser = this.analyseManager
        if (analyseInfo != null && analyser != null) {
            analyser!!.track(
                analyseInfo,
                this,
                "onViewHolderRecycled",
                System.currentTimeMillis() - elapsedRealtime
            )
        }
    }

    /**
     * Goes through createHolder so that the subclass's onCreateHolder is timed.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return createHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: VH, item: D) {
        bindHolder(holder, item)
    }

    /**
     * notifyCardBound runs before onBind, so the initializer and cardListener see the view before
     * the subclass fills it; the timing covers all three steps.
     */
    open fun bindHolder(holder: VH, data: D) {
        val elapsedMillis = System.currentTimeMillis()
        notifyCardBound(holder, data)
        onBind(holder, data)
        afterBind(holder, data)
        val analyseInfo = this.analyseGroup
        val analyser = this.analyseManager
        if (analyseInfo != null && analyser != null) {
            analyser.track(
                analyseInfo,
                this,
                "onBindViewHolder",
                System.currentTimeMillis() - elapsedMillis
            )
        }
    }

    private fun afterBind(holder: VH, data: D) {

    }

    /**
     * An override that does not call super loses the onCreateViewHolder report.
     */
    open fun createHolder(layoutinflater: LayoutInflater, viewgroup: ViewGroup): VH {
        val elapsedRealtime = System.currentTimeMillis()
        val onCreateHolder = onCreateHolder(layoutinflater, viewgroup)
        val analyseInfo = this.analyseGroup
        val analyser = this.analyseManager
        if (analyseInfo != null && analyser != null) {
            analyser.track(
                analyseInfo,
                this,
                "onCreateViewHolder",
                System.currentTimeMillis() - elapsedRealtime
            )
        }
        return onCreateHolder
    }

    private fun notifyCardBound(holder: VH, data: D) {
        ServiceFactory.getService(CardItemInitializer::class.java).initView(holder.itemView)
        val adapter = getAdapter()
        // With any other adapter type, neither the listener callback nor scrollToItem runs.
        if (adapter is FeedListView) {
            // Example: getScrollPosition() returns -1 and layoutPosition is 5, so the listener
            // gets 5; if it returned 3, the listener would get 3.
            cardListener?.let {
                // a non-negative bind position from the adapter takes precedence over the layout position
                (if (adapter.getScrollPosition()>=0) adapter.getScrollPosition() else holder.layoutPosition).let { wrapperPosition ->
                    it.bindViewHolder(holder, wrapperPosition, data)
                }
            }
            // Always uses the layout position, even when the listener was given the scroll
            // position.
            adapter.scrollToItem(holder.layoutPosition)
        }
    }

    /**
     * Subclass hooks; each is timed by the matching helper above.
     */
    abstract fun onAttach(holder: VH)

    abstract fun onBind(holder: VH, data: D)

    abstract fun onCreateHolder(layoutinflater: LayoutInflater, viewgroup: ViewGroup): VH

    abstract fun onDetach(holder: VH)

    abstract fun onRecycle(holder: VH)

    override fun onBindViewHolder(holder: VH, item: D, payloads: List<Any>) {
        bindHolder(holder, item, payloads)
    }

    fun bindHolder(holder: VH, data: D, payload: List<Any>) {
        // An empty list falls back to the full bind, so the payload onBind only ever sees a
        // non-empty list.
        if (payload.isEmpty()) {
            bindHolder(holder, data)
        } else {
            val elapsedMillis = System.currentTimeMillis()
            notifyCardBound(holder, data)
            onBind(holder, data, payload)
            afterBind(holder, data)
            val analyseInfo = this.analyseGroup
            val analyser = this.analyseManager
            if (analyseInfo != null && analyser != null) {
                analyser.track(
                    analyseInfo,
                    this,
                    "onBindViewHolder",
                    System.currentTimeMillis() - elapsedMillis
                )
            }
        }
    }

    /**
     * Called only from bindHolder with a non-empty payload, after notifyCardBound.
     */
    abstract fun onBind(holder: VH, data: D, payload: List<Any>)
}
