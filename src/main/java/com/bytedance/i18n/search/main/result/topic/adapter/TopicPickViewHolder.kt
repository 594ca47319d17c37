/*
 * Binds search topic results to a BuzzTopicPickListDataItemView in three forms: a plain topic
 * response, a suggested topic tab and a UGC topic hit. Each bind method first binds the view. When
 * the topic has no data, it then clears the click listener and installs a no-op show listener.
 * Otherwise it attaches a debounced click listener and a show listener. Show listeners log through
 * logTopicEvent, which fills the given EventParamHelper and sends a SearchTopicShow event keyed by
 * sub tab and topic id. Clicks either open the topic detail through TopicNavigator or pass the
 * item to the caller's callback.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.bytedance.i18n.search.ugc.topic.item.TopicItem
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.bean.passthrough.getPassThroughExtra
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.service.topic.TopicNavigator
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

class TopicPickViewHolder(view: BuzzTopicPickListDataItemView) :
    RecyclerView.ViewHolder(view) {
    private val pickView: BuzzTopicPickListDataItemView = view

    /**
     * Returns the typed item view; TopicItemClickListener uses its context for navigation.
     */
    fun getItemView(): BuzzTopicPickListDataItemView {
        return this.pickView
    }

    fun bindTopic(data: SearchTopicResponse, eventParamHelper: EventParamHelper) {
        // The model is bound before the null check, so a response without topic data still updates
        // the view's content.
        this.pickView.bindTopicModel(data)
        val topic = data.data ?: run {
            // Listeners are replaced rather than left in place, so a recycled holder does not keep
            // the previous item's click or show handlers.
            this.pickView.setOnClickListener(null)
            this.pickView.setOnShowListener { _: Boolean -> }
            return
        }

        this.pickView.setOnClickListener(
            TopicItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, topic, this, eventParamHelper, data)
        )
        // Logs with the default topic type and an empty sub tab, so the key built in logTopicEvent
        // starts with "_".
        this.pickView.setOnShowListener { visible: Boolean ->
            if (visible) {
                val searchId = data.searchId
                logTopicEvent(
                    topicId = topic.id,
                    searchTab = "topic",
                    searchId = searchId,
                    eventParamHelper = eventParamHelper,
                )
            }
        }
    }

    fun bindSugTopic(
        data: TopicItem.TopicTab,
        eventParamHelper: EventParamHelper,
        onShowSugTopic: (SearchTopicItem) -> Unit,
        onClickTopic: (SearchTopicItem, Boolean) -> Unit
    ) {
        // A topic without a source returns here, before the show callback runs; the view is
        // bound without listeners.
        val topic = data.topic.data ?: run {
            this.pickView.bindUgcTopic(data)
            this.pickView.setOnClickListener(null)
            this.pickView.setOnShowListener { _: Boolean -> }
            return
        }

        // Unlike the other two bind methods, this show callback runs at bind time, not when the
        // view becomes visible.
        onShowSugTopic(data.topic)
        this.pickView.bindUgcTopic(data)
        this.pickView.setOnClickListener(
            SugTopicClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                this,
                onShowSugTopic,
                data,
                onClickTopic,
                eventParamHelper
            )
        )
        this.pickView.setOnShowListener { visible: Boolean ->
            if (!visible || data.tabKey.isEmpty()) {
                return@setOnShowListener
            }
            val searchId = data.searchId
            logTopicEvent(
                topicId = topic.id,
                searchTab = "ugc_super_topic",
                searchId = searchId,
                searchType = "super_topic",
                searchSubTab = data.tabKey,
                eventParamHelper = eventParamHelper
            )
        }
    }

    fun bindUgcTopic(
        data: TopicItem.TopicHit,
        eventParamHelper: EventParamHelper,
        onShowTopic: (SearchTopicItem) -> Unit,
        onClickTopic: (SearchTopicItem, Boolean) -> Unit
    ) {
        if (data.topic.data == null) {
            this.pickView.bindUgcTopicAlt(data)
            this.pickView.setOnClickListener(null)
            this.pickView.setOnShowListener { _: Boolean -> }
            return
        }

        this.pickView.bindUgcTopicAlt(data)
        this.pickView.setOnClickListener(
            TopicClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                this,
                data,
                onClickTopic,
                eventParamHelper,
                onShowTopic
            )
        )

        this.pickView.setOnShowListener { visible: Boolean ->
            if (!visible) {
                return@setOnShowListener
            }

            // Pinned hits log their own show event and skip onShowTopic; unpinned hits leave show
            // reporting to the caller's callback.
            if (data.pinned) {
                val searchId = data.searchId
                logTopicEvent(
                    topicId = data.topic.data?.id ?: 0L,
                    searchTab = "ugc_topic",
                    searchId = searchId,
                    eventParamHelper = eventParamHelper,
                )
                return@setOnShowListener
            }

            onShowTopic(data.topic)
        }
    }

    // Sends the topic show event, deduplicated by sub tab and topic id.
    private fun logTopicEvent(
        topicId: Long,
        searchTab: String,
        searchId: Long,
        searchType: String = "topic",
        searchSubTab: String = "",
        eventParamHelper: EventParamHelper,
    ) {
        // The trace id comes from the hosting activity's pass-through extras. It falls back to an
        // empty string when there is no activity or no trace params.
        val traceId =
            itemView.context?.findActivity()?.let {
                it.getPassThroughExtra(UgcPassThroughKeys.traceParamsKey())
            }?.traceId ?: ""

        // Parameters are put into the helper that was passed in, not a fresh one, and the event
        // below is built from that same helper.
        with(eventParamHelper) {
            put("trace_id", traceId)
            put("topic_id", topicId)
            put("search_tab", searchTab)
            put("search_id", searchId)
            put("topic_type", searchType)
            put("search_sub_tab", searchSubTab)
        }

        val event = BuzzEvents.SearchTopicShow(eventParamHelper)
        // With no activity the method returns after the parameters have already been put, and no
        // event is sent.
        val activity = itemView.context?.findActivity() ?: return

        // Example: sub tab "hot" and topic 42 give "hot_42"; the plain topic path, with its empty
        // sub tab, gives "_42".
        val uniqueId = searchSubTab + "_" + topicId
        event.sendEventIfChanged(activity, uniqueId)
    }

    /**
     * A debounced click that opens the topic detail for the bound BuzzTopic through the
     * TopicNavigator service.
     */
    class TopicItemClickListener(
        private val interval: Long,
        private val topic: BuzzTopic,
        private val holder: TopicPickViewHolder,
        private val eventParamHelper: EventParamHelper,
        private val data: SearchTopicResponse,
    ) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            view?.let {
                val navigator =
                    ServiceFactory.getService<TopicNavigator>(TopicNavigator::class.java)
                // Navigation uses the holder's item view context, not the clicked view, together
                // with the same EventParamHelper used for show events.
                navigator.navigateToTopicDetailAndSendEvent(
                    topic,
                    holder.getItemView().context,
                    eventParamHelper
                )
            }
        }
    }

    /**
     * A debounced click for a UGC topic hit; it only forwards the hit's topic to onClickTopic with
     * false.
     */
    class TopicClickListener(
        private val interval: Long,
        private val holder: TopicPickViewHolder,
        private val data: TopicItem.TopicHit,
        private val onClickTopic: (SearchTopicItem, Boolean) -> Unit,
        private val eventParamHelper: EventParamHelper,
        private val onShowTopic: (SearchTopicItem) -> Unit
    ) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            view?.let { onClickTopic(data.topic, false) }
        }
    }

    /**
     * A debounced click for a suggested topic tab; it forwards the tab's topic to onClickTopic
     * with true. That flag is its only difference from TopicClickListener.
     */
    class SugTopicClickListener(
        private val interval: Long,
        private val holder: TopicPickViewHolder,
        private val onShowSugTopic: (SearchTopicItem) -> Unit,
        private val data: TopicItem.TopicTab,
        private val onClickTopic: (SearchTopicItem, Boolean) -> Unit,
        private val eventParamHelper: EventParamHelper,
    ) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            view?.let { onClickTopic(data.topic, true) }
        }
    }
}
