/*
 * Drives the widget layer of a trends topic page: after wiring three debounced click listeners, it
 * observes the topic and the filter state supplied by services keyed on the host activity. Each
 * topic emission decides which publish entry shows (floating button or UGC bar), fills the search
 * bar and sets the post count text. Each filter change hides the button for a chat room tab or
 * recomputes visibility otherwise. Every view lookup goes through containerView with !!, so these
 * methods need it set. The pager's bottom margin is also made equal to the UGC bar height.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.config.AbsWidgetFragment
import com.bytedance.i18n.business.topic.framework.livedata.TopicLiveDataProvider
import com.bytedance.i18n.business.topic.framework.model.TopicFilterState
import com.bytedance.i18n.business.topic.framework.model.TopicHeaderState
import com.bytedance.i18n.business.topic.general.service.TopicGeneralEntry
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicCallbackRegistry
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.podcast.inflate.PodCastViewStubInflater
import com.ss.android.buzz.setting.BuzzSettings
import com.ss.android.buzz.util.withEventParams
import com.ss.android.buzz.view.BuzzSearchTrendView
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.ViewUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import id.co.quavinia.R
import java.util.Locale

class TrendsTopicWidgetFragment : AbsWidgetFragment() {
    /**
     * The layout must hold every id looked up below (UGC bar, album entrance, publish button,
     * search view, post count text, podcast stub); each lookup uses !! and throws if one is
     * absent.
     */
    override fun getLayoutId(): Int {
        return R.layout.a39
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener is debounced by the default interval, so quick repeated taps reach
        // onTopicAction only once per interval.
        containerView!!.findViewById<AppCompatImageView>(R.id.ugc_album_entrance)!!.setOnClickListener(AlbumEntranceClickListener(this, DebouncedClickListener.DEFAULT_INTERVAL));
        containerView!!.findViewById<ConstraintLayout>(R.id.ugc_bar)!!.setOnClickListener(UgcBarClickListener(this, DebouncedClickListener.DEFAULT_INTERVAL));
        containerView!!.findViewById<SSImageView>(R.id.topic_detail_publish_fab)!!.setOnClickListener(PublishFabClickListener(this, DebouncedClickListener.DEFAULT_INTERVAL));
        // The podcast guide placeholder is handed to the inflater service as a ViewStub; the cast
        // throws if that id is not a ViewStub in the layout.
        ServiceFactory.getService(PodCastViewStubInflater::class.java).inflate(
            view.context, containerView!!.findViewById<View>(R.id.topic_pod_cast_guide_view)!! as ViewStub);

        // Both observers are registered only while attached to an activity and are bound to
        // viewLifecycleOwner, so they stop when the view is destroyed rather than the fragment.
        activity?.let { activity ->
            ServiceFactory.getService(TopicFragmentProvider::class.java)
                .getTopicTabs(activity)
                .observeTopic<TrendsTopic>()
                .observe(viewLifecycleOwner, Observer<Resource<TrendsTopic>> { resource ->
                    resource.data?.let { topic ->
                        updatePublishVisibility((topic as BuzzTopic).status == 1)
                        initSearchBar(topic)
                        updatePostCount(topic)
                    }
                });
            ServiceFactory.getService(TopicLiveDataProvider::class.java)
                .getFilterState(activity)
                .observe(viewLifecycleOwner, Observer<TopicFilterState> { state ->
                    state.fragment?.let { fragment ->
                        if (fragment is ChatRoomFragment) {
                            containerView!!.findViewById<View>(R.id.topic_detail_publish_fab)!!.visibility = View.GONE
                            reportTopicEvent()
                        } else {
                            updatePublishVisibility(getTopic()?.status == 1)
                        }
                    }
                })
        }

        // Keep the topic pager's bottom edge above the UGC bar once the bar has a height.
        val ugcBar = containerView!!.findViewById<ConstraintLayout>(R.id.ugc_bar)!!
        // If the bar has already been measured and no layout is pending, its height is final and
        // the margin is set now; otherwise the work waits for the next layout pass.
        if (ViewCompat.isLaidOut(ugcBar) && !ugcBar.isLayoutRequested) {
            val tabView = activity?.let { ServiceFactory.getService(TopicFragmentProvider::class.java)
                .getTabView(it, R.id.topic_view_pager) }
            // Only a pager inside a CoordinatorLayout is adjusted; other layout params, or a
            // missing tab view, leave the margin as it is. Reassigning layoutParams makes the
            // pager lay out again with the new margin.
            val params = tabView?.layoutParams as? CoordinatorLayout.LayoutParams
            if (params != null) {
              params.bottomMargin = (ugcBar).height
              tabView?.layoutParams = params
            }
        } else {
            ugcBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so the margin is copied once:
                    // a bar laid out 144 px tall gives the pager a bottom margin of 144. Later
                    // height changes are not followed.
                    view.removeOnLayoutChangeListener(this)
                    activity?.let {
                        ServiceFactory.getService(TopicFragmentProvider::class.java)
                        .getTabView(it, R.id.topic_view_pager)?.let { tabView ->
                            val params = tabView.layoutParams as? CoordinatorLayout.LayoutParams
                            if (params != null) {
                             params.bottomMargin = (view).height
                             tabView.layoutParams = params
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows at most one publish entry, the floating button or the UGC bar, and neither when
     * canPublish is false. The callback flag picks first; when GlobalState.overridePublishStyle is
     * set, the second block replaces that choice using the legacy setting. Example: flag true,
     * override true, preferUgcBar false and canPublish true first shows the bar, then ends with
     * the button visible and the bar gone.
     */
    private fun updatePublishVisibility(canPublish: Boolean) {
        if (ServiceFactory.getService(TopicCallbackRegistry::class.java).getCallback().enableTopicNewUgcEntrance) {
            containerView!!.findViewById<SSImageView>(R.id.topic_detail_publish_fab)!!.visibility = View.GONE
            containerView!!.findViewById<ConstraintLayout>(R.id.ugc_bar)!!.visibility = if (canPublish) View.VISIBLE else View.GONE
        } else {
            containerView!!.findViewById<SSImageView>(R.id.topic_detail_publish_fab)!!.visibility = if (canPublish) View.VISIBLE else View.GONE
            containerView!!.findViewById<ConstraintLayout>(R.id.ugc_bar)!!.visibility = View.GONE
        }
        if (GlobalState.overridePublishStyle) {
            if (ServiceFactory.getService(LegacyTopicSettings::class.java).preferUgcBar()) {
                containerView!!.findViewById<SSImageView>(R.id.topic_detail_publish_fab)!!.visibility = View.GONE
                containerView!!.findViewById<ConstraintLayout>(R.id.ugc_bar)!!.visibility = if (canPublish) View.VISIBLE else View.GONE
            } else {
                containerView!!.findViewById<SSImageView>(R.id.topic_detail_publish_fab)!!.visibility = if (canPublish) View.VISIBLE else View.GONE
                containerView!!.findViewById<ConstraintLayout>(R.id.ugc_bar)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Read on every call, so a changed callback value applies to the next post count update.
     */
    private fun getTalkCountThreshold(): Int {
        return ServiceFactory.getService(TopicCallbackRegistry::class.java).getCallback().showTalkCountThresholdValue
    }

    /**
     * Sends the chat room entry event with the topic id as a string; nothing is sent while no
     * topic is cached or the fragment is detached.
     */
    private fun reportTopicEvent() {
        val trendsTopic: TrendsTopic? = getTopic();
        trendsTopic?.let {
            EventDispatcher.sendEvent(BuzzEvents.EnterSuperTopicChatRoom(it.id.toString()))
        }
    }

    /**
     * Reads the topic held by the activity's topic tabs rather than the last observed value;
     * returns null when the fragment has no activity.
     */
    private fun getTopic(): TrendsTopic? {
      activity?.let {
          return ServiceFactory.getService(TopicFragmentProvider::class.java)
              .getTopicTabs(it)
              .getTopic<TrendsTopic>()
      }
      return null
    }


    /**
     * Starts content creation through TopicGeneralEntry; the publish button uses the default 1,
     * the album entrance passes 2 and the UGC bar 3. Does nothing when detached.
     */
    private fun onTopicAction(action: Int = 1) {
      activity?.let {
          ServiceFactory.getService(TopicGeneralEntry::class.java)
              .startUgc(it, action)
      }
    }

    /**
     * Runs on each topic emission. Input visibility follows BuzzSettings; when input is disabled,
     * the title alpha follows the header state instead.
     */
    private fun initSearchBar(topic: TrendsTopic) {
        activity?.let {
            containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.setInputVisible(ServiceFactory.getService(
                BuzzSettings::class.java).isSearchInputEnabled())
            val name = topic.name
            // A blank name leaves the current text alone; otherwise the text starts with exactly
            // the name's own '#' or an added one: "music" becomes "#music", while "#music" stays
            // as is.
            if (!name.isBlank()) {
                if (name.subSequence(0, 1) == "#") {
                    containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.getInputView().textView.text = name
                } else {
                    containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.getInputView().textView.text = "#$name"
                }
            }
            // The view is looked up again on click, and search opens with its current text as the
            // trend topic.
            containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.setOnClickListener {
                val topicSearchView = containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!
                openSearchPage(topicSearchView)
            }
            containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.setBackClickListener {
                // Returns RESULT_OK with an empty intent to the caller before closing; API 22 and
                // up finish with the exit transition, older versions finish directly.
                it.setResult(Activity.RESULT_OK, Intent())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    it.finishAfterTransition()
                } else {
                    it.finish()
                }
            }
            // Share opens the topic with the hot topic detail share position; the lambda keeps the
            // topic of the emission that set it.
            containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.setSearchShare {
                ServiceFactory.getService(TopicGeneralEntry::class.java)
                    .openTopic(it, topic, EventDefine.SharePositionV1.HOT_TOPIC_DETAIL_PAGE)
            };
            containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.setTopicName(name);
            if (!(ServiceFactory.getService(BuzzSettings::class.java)).isSearchInputEnabled()) {
                ServiceFactory.getService(TopicLiveDataProvider::class.java)
                    .getHeaderState(it)
                    .observe(viewLifecycleOwner, Observer<TopicHeaderState> {
                        containerView!!.findViewById<BuzzSearchTrendView>(R.id.topic_search_view)!!.updateTitleAlpha(it.state)
                    })
            }
        }
    }

    private fun updatePostCount(topic: BuzzTopic) {
        val postCount = topic.talkCount;
        val postCountTextView = containerView!!.findViewById<TextView>(R.id.post_to_dis)!!
        // Example: with a threshold of 10, a talkCount of 3 shows the fixed string, while 10 takes
        // the plural path, whose quantity is the count narrowed to Int and whose argument is the
        // display count in upper case. Locale.ROOT keeps upper casing independent of the device
        // language. Either text is null when detached, which empties the view.
        val countText = if (postCount < getTalkCountThreshold()) {
            activity?.getString(R.string.aqf)} else {
            val context = activity?.resources?.getQuantityString(R.plurals.a5, topic.talkCount.toInt(),
              ViewUtils.getDisplayCount(activity, topic.talkCount).toUpperCase(Locale.ROOT));
            context
        }
        postCountTextView.text = countText
    }

    private fun openSearchPage(mTopicSearchView: BuzzSearchTrendView) {
        activity?.let {
            // The transition options come from the search view; the route's transition flag is
            // true only when they exist.
            val bundle =
                mTopicSearchView.createTransitionOptions(it as Activity)
            val routeBuilder: RouteBuilder =
                SmartRouter.buildRoute(it, "//buzz/search").withParam("is_trend", true).withParam("trend_topic", mTopicSearchView.getInputView().textView.text.toString()).withParam("style", 0).withParam("from", "feed").withParam("scene", "home").withParam("transition", bundle != null)
            // Event params are tagged with the header fragment's class name plus a follow source
            // and search entry source, then attached to the route.
            val eventParamHelper = EventParamHelper(
                this.fragment.statisticHelper,
                TrendsTopicHeaderFragment::class.java.name)
            eventParamHelper.putValue("follow_source", "popular")
            eventParamHelper.putValue("search_enter_from", "trends_topic")
            val withEventParams: RouteBuilder =
                routeBuilder.withEventParams(eventParamHelper)
            val intent: Intent? =
                withEventParams.buildIntent()
            intent?.let {
                // Started through the inherited fragment property with request code 200 and the
                // transition bundle; any exception from starting is reported instead of thrown.
                try {
                    this@TrendsTopicWidgetFragment.fragment
                        .startActivityForResult(intent, 200, bundle)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

    }

    /**
     * Nested, not inner, so each listener holds the fragment explicitly; Kotlin still lets it call
     * its outer class's private onTopicAction. A null view makes the click a no-op.
     */
    class AlbumEntranceClickListener(val fragment: TrendsTopicWidgetFragment, val interval: Long = DebouncedClickListener.DEFAULT_INTERVAL) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let { fragment.onTopicAction(2) }
        }

    }

    /**
     * Starts content creation with action 3 when the bar is tapped.
     */
    class UgcBarClickListener(val fragment: TrendsTopicWidgetFragment, val interval: Long = DebouncedClickListener.DEFAULT_INTERVAL) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let { fragment.onTopicAction(3)}
        }

    }

    /**
     * Uses the default action of onTopicAction.
     */
    class PublishFabClickListener(val fragment: TrendsTopicWidgetFragment, val interval: Long = DebouncedClickListener.DEFAULT_INTERVAL) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let { fragment.onTopicAction() }

        }

    }

}
