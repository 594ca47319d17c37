/*
 * Drives the topic detail page's title bar, tips view and publish button from the topic page's
 * shared live data. When the fragment is attached, onViewCreated gets each stream for the hosting
 * activity through ServiceFactory: topic, loading, page, list, header and filter state. Every
 * observer is tied to viewLifecycleOwner. Each non-null topic emission rebinds the title bar
 * through bindTopic, which installs the topic-action and search callbacks. getTopic reads the
 * current topic directly from the same topic tabs object, so the filter observer and
 * reportTopicEvent see the most recently stored topic, or null before one arrives.
 */
package com.bytedance.i18n.business.topic.supertopic

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.basic.TopicDefaultFramework
import com.bytedance.i18n.business.topic.framework.action.TopicActionDispatcher
import com.bytedance.i18n.business.topic.framework.config.AbsWidgetFragment
import com.bytedance.i18n.business.topic.framework.livedata.TopicLiveDataProvider
import com.bytedance.i18n.business.topic.general.service.TopicGeneralEntry
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.HeloTopicDetailTitleBar
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TopicTitleBarCallback
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.setting.BuzzSettings
import com.ss.android.buzz.settings.TopicTipsGuideSettings
import com.ss.android.buzz.util.withEventParams
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class NormalTopicWidgetFragment : AbsWidgetFragment() {
    /**
     * Sends the chat-room entry event with the current topic's id converted to a string; nothing
     * is sent when no topic is available.
     */
    private fun reportTopicEvent() {
        val topic = getTopic()
        if (topic != null) {
            EventDispatcher.sendEvent(BuzzEvents.EnterSuperTopicChatRoom(topic.id.toString()))
        }
    }

    /**
     * Returns null when detached from an activity. Otherwise it asks the hosting activity's topic
     * tabs for the current topic, which can itself be null before loading completes.
     */
    private fun getTopic(): BuzzTopic? {
        if (activity != null) {
            val topicTabs =
                ServiceFactory.getService(TopicFragmentProvider::class.java).getTopicTabs(
                    fragment.requireActivity()
                )
            return topicTabs.getTopic()
        }
        return null
    }

    /**
     * Does nothing when detached. It runs on every topic emission, so the callback, shadow, event
     * params and click listener are set again each time, and the callback that captured the older
     * topic is replaced.
     */
    private fun bindTopic(topic: BuzzTopic) {
        activity?.let {
            findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.bindTopic(topic, object : TopicTitleBarCallback{
                // Opens the topic with the activity captured by let and the action params supplied
                // by the title bar.
                override fun onTopicAction(topic: BuzzTopic, actionParams: DetailActionParams) { ServiceFactory.getService(TopicGeneralEntry::class.java)
                    .openTopic(it, topic, actionParams)
                }

                override fun onSearchClick() {
                    val searchTopicId = topic.id
                    // The style depends only on the new-search-style setting: 7 when it is
                    // enabled, 0 otherwise.
                    val searchStyle = if (ServiceFactory.getService(BuzzSettings::class.java).isNewSearchStyleEnabled()) 7 else 0

                    // The search page gets the topic itself as a Parcelable, its id as page_id,
                    // and the trace_id copied from the fragment's statistics helper, so search
                    // traffic can be linked to this page.
                    Router.build(activity, "//buzz/search")
                        .withParam("style", searchStyle)
                        .withParam("search_topic", topic as Parcelable)
                        .withParam("from", "forum")
                        .withParam("search_from", "forum")
                        .withParam("page_type", 2)
                        .withParam("page_id", searchTopicId)
                        .withParam(
                            Bundle().apply {
                                putString(
                                    "trace_id",
                                    fragment.statisticHelper.getParam("trace_id")
                                )
                            }
                        )
                        .withEventParams(
                            EventParamHelper(
                                fragment.statisticHelper,
                                NormalTopicHeaderFragment::class.java.name
                            ).apply {
                                addParam(
                                    "search_enter_from",
                                    "topic_detail_page"
                                )
                            }
                        )
                        .open()
                }
            })
            // The shadow starts hidden. The list-state observer below shows it only while the app
            // bar is collapsed.
            findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.setShadowVisibility(false)
            findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.eventParamHelper = fragment.statisticHelper

            // Both constructor arguments are given the default debounce interval.
            findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.setOnClickListener(TitleBarClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findCachedView<SSImageView>(R.id.topic_detail_publish_fab)?.setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(v: View) {
                // UGC starts only when the fragment is attached, with argument 1. The dispatch on
                // the next line runs either way.
                activity?.let { ServiceFactory.getService(TopicGeneralEntry::class.java).startUgc(it, 1) }
                ServiceFactory.getService(TopicActionDispatcher::class.java).dispatch(TopicDefaultFramework())
            }
        })

        // Observers are registered only while attached, because each provider is looked up for the
        // activity. Using viewLifecycleOwner removes them when the view is destroyed, so
        // recreating the view does not stack duplicates.
        activity?.let {
            val topicTabs = ServiceFactory.getService(TopicFragmentProvider::class.java).getTopicTabs(
                it
            )
            // Emissions with null data are ignored, so the last bound topic stays on screen.
            topicTabs.observeTopic<BuzzTopic>().observe(viewLifecycleOwner, Observer { result ->
                result.data?.let { topic ->
                    bindTopic(topic)
                    //bind background image
                    findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.bindBackgroundImage(topic.background)
                }
            })

            // Each true emission shows the tips view and records the tips as shown again. Any
            // false emission hides the view with GONE.
            ServiceFactory.getService(TopicLiveDataProvider::class.java).isLoading(it)
                .observe(viewLifecycleOwner, Observer {
                    findCachedView<TextView>(R.id.topic_tips_view)
                        ?.visibility = if (it) {
                        TopicTipsGuideSettings.recordTipsShown()
                        View.VISIBLE
                    } else View.GONE
                })

            // Only page state 1 expands the title bar. Other states leave it as it is.
            ServiceFactory.getService(TopicLiveDataProvider::class.java).getPageState(it).observe(viewLifecycleOwner, Observer {
                if (it.state == 1) {
                    findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.expandTitleBar()
                }
            })

            ServiceFactory.getService(TopicLiveDataProvider::class.java).getListState(it).observe(viewLifecycleOwner, Observer {
                // The shadow is visible exactly when the app bar state is COLLAPSED, and hidden in
                // every other state.
                findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.setShadowVisibility(it.state == AppBarStateChangeListener.State.COLLAPSED)
            })

            // Scroll offsets are forwarded only when the title bar has alpha-by-scroll enabled. If
            // the view is missing, the null-safe comparison gives false and nothing happens.
            ServiceFactory.getService(TopicLiveDataProvider::class.java).getHeaderState(it).observe(viewLifecycleOwner, Observer { state ->
                if (findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.enableAlphaByScroll == true) {
                    findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.onScrollOffsetChanged(state.state)
                }
            })

            ServiceFactory.getService(TopicLiveDataProvider::class.java).getFilterState(it).observe(viewLifecycleOwner, Observer {
                // Emissions without a fragment change nothing. A ChatRoomFragment hides the
                // publish button and reports a chat-room entry every time it is delivered.
                if (it.fragment != null) {
                    if (it.fragment is ChatRoomFragment) {
                        findCachedView<SSImageView>(R.id.topic_detail_publish_fab)?.visibility = View.GONE
                        reportTopicEvent()
                    } else {
                        // Any other fragment shows the publish button only when the current topic
                        // exists and its status is 1. A null topic, or any other status, hides the
                        // button.
                        var canPost = false
                        getTopic()?.let {
                            if (it.status == 1) {
                                canPost = true
                            }
                        }

                        findCachedView<SSImageView>(R.id.topic_detail_publish_fab)?.visibility = if (canPost) View.VISIBLE else View.GONE
                    }
                }
            })
            // Search icon visibility is read from settings once, at view creation. Later setting
            // changes do not update it.
            findCachedView<HeloTopicDetailTitleBar>(R.id.topic_title_bar)?.showSearchIcon = ServiceFactory.getService(BuzzSettings::class.java).isSearchIconEnabled()
        }
    }

    class TitleBarClickListener(val firstValue: Long, interval: Long) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
        }
    }

    @Override
    override fun getLayoutId() = R.layout.rg
}
