/*
 * Adds video cards, and in horizontal mode a title bar with close, search and mute buttons, to a
 * MainFeedFragment's immersive feed, and keeps the mute state in step across the title, the stored
 * "video_channel" flag and BuzzSettings. onEnabledEvent registers either the horizontal or the
 * vertical card binder, chosen by the fragment's "true_immersive_type" argument. The title is
 * inflated only when an OnStubEvent delivers its ViewStub, and that same event then starts the
 * mute observer, so the title exists before the mute callback updates it. Scroll events reach the
 * title through a listener re-attached on each save event. Voice toggles come from the title's own
 * button and from EventBus, which is registered in onCreate and released in onDestroy.
 */
package com.ss.android.buzz.immersive.component

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.ss.com.uilanguage.UiLanguageManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnStubEvent
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.animation.ImmersivePlaceholder
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardBinder
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedVerticalCardBinder
import com.ss.android.buzz.immersive.view.BuzzVideoFeedTitle
import com.ss.android.buzz.immersive.view.ImmersiveToggleState
import com.ss.android.buzz.immersive.viewmodel.ImmersiveViewModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.video.autoplay.AutoPlayEvents
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImmersiveVideoComponent(private val fragment: MainFeedFragment, private val pageId: Long, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {
    private val activity = fragment.activity
    private val immersiveSettings: ExtendedUserActionService = ServiceFactory.getService(ExtendedUserActionService::class.java)
    /**
     * Stays null until the stub is inflated, and only horizontal mode inflates it, so every use
     * goes through ?. and is skipped otherwise.
     */
    private var feedTitle: BuzzVideoFeedTitle? = null

    init {

        // The stub exists only in this event, so title inflation and the mute observer wait for it
        // instead of running at construction; showTitle runs before registerMuteReceiver so the
        // callback can reach the title.
        feedEventManager.register(OnStubEvent::class.java, object : ActionConsumer<OnStubEvent> {
            override fun consume(action: OnStubEvent) {
                showTitle(action.stub)
                val fragment = fragment
                if (fragment is LifecycleOwner) {
                    registerMuteReceiver(fragment)
                }
            }
        })
    }

    /**
     * Reads the fragment's helper on every access instead of holding the one from construction.
     */
    private val eventParamHelper: EventParamHelper
        get() = fragment.eventParamHelper

    override fun onEnabledEvent(action: OnEnabledEvent) {
        // A child helper named after the horizontal binder class, used by whichever binder is
        // registered below; inside this method it shadows the eventParamHelper property.
        val eventParamHelper = EventParamHelper(fragment.eventParamHelper, BuzzVideoFeedCardBinder::class.java.name)
        // The ViewModel comes from ViewModelProviders.of(fragment), so it is scoped to the
        // fragment and shared with any other caller that asks with the same fragment.
        val buzzVideoCardConfig = BuzzVideoCardConfig(
                locale = UiLanguageManager.getCurrentLocale(),
                actionParams = EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                actionBarPosition = BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
                isDetail = false,
                playViewModel = ViewModelProviders.of(fragment).get(ImmersiveViewModel::class.java),
                feedTabId = fragment.feedTabId,
                actionBarStyle = BuzzActionBarStyle.V2,

                lifecycleOwner = fragment,
                itemStateProvider = fragment,
                fragment = fragment,
                feedContext = fragment.feedContext
        )
        buzzVideoCardConfig.source = fragment.feedTabId
        // Both branches register for VideoCardModel, so exactly one binder handles video cards; a
        // missing or different argument selects the vertical binder.
        if (isHorizontalImmersive()) {
            addCardBinder(buzzVideoCardConfig, eventParamHelper)
        } else {
            addVerticalCardBinder(buzzVideoCardConfig, eventParamHelper)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        // Starts at -1, which matches no RecyclerView scroll state, so no scroll counts as a drag
        // until onScrollStateChanged first fires.
        private var lastScrollState: Int? = -1

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            lastScrollState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The third argument is true only while the state is 1,
            // RecyclerView.SCROLL_STATE_DRAGGING; canScrollVertically(-1) is false when the list
            // is at its top. The feed context must return a VideoFeedSnapHelper for
            // ImmersivePlaceholder, or the cast throws.
            feedTitle?.onScrolled(dy,
                    recyclerView.canScrollVertically(-1),
                    lastScrollState?.let { it == 1 } ?: false,
                    fragment.feedContext.lookup(ImmersivePlaceholder::class.java) as VideoFeedSnapHelper
            )
        }
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        // Removing first keeps the listener attached once even when save events repeat.
        fragment.recyclerView?.removeOnScrollListener(scrollListener)
        fragment.recyclerView?.addOnScrollListener(scrollListener)
    }

    private fun addCardBinder(cardConfig: BuzzVideoCardConfig, statisticHelper: EventParamHelper) {
        // If feedListView is null no binder is registered and video cards get no binder from this
        // component.
        fragment.feedListView?.registerBinder(VideoCardModel::class.java,
                BuzzVideoFeedCardBinder(cardConfig, statisticHelper, fragment.feedContext.lookup(ImmersivePlaceholder::class.java) as VideoFeedSnapHelper)
        )
    }

    private fun addVerticalCardBinder(cardConfig: BuzzVideoCardConfig, statisticHelper: EventParamHelper) {
        fragment.feedListView?.registerBinder(VideoCardModel::class.java,
                BuzzVideoFeedVerticalCardBinder(cardConfig, statisticHelper, fragment.feedContext.lookup(ImmersivePlaceholder::class.java) as VideoFeedSnapHelper)
        )
    }

    @Suppress("SameParameterValue")
    private fun showTitle(stub: ViewStub?, show: Boolean = true) {
        // Title handling runs only for a live fragment in horizontal mode; in vertical mode
        // feedTitle stays null.
        if (!fragment.isAlive || !isHorizontalImmersive()) {
            return
        }
        if (show) {
            // A ViewStub can be inflated only once, so the first call inflates it and later calls
            // only change the stub's visibility.
            if (feedTitle == null) {
                stub?.layoutResource = R.layout.buzz_video_feed_title
                // If the inflated root is not a BuzzVideoFeedTitle, the as? cast leaves feedTitle
                // null and setupTitle is not called.
                feedTitle = stub?.inflate() as? BuzzVideoFeedTitle
                feedTitle?.let(::setupTitle)
            } else {
                stub?.visibility = View.VISIBLE
            }

        } else {
            feedTitle?.visibility = View.GONE
        }
    }

    private fun isHorizontalImmersive(): Boolean {
        // Any other value, or no arguments at all, counts as vertical.
        return fragment.arguments?.get("true_immersive_type") == "immersive_horizontal"
    }

    private fun setupTitle(title: BuzzVideoFeedTitle) {
        // An empty listener makes the title clickable, so taps on its blank areas are consumed
        // instead of reaching the cards beneath.
        title.setOnClickListener(NoOpClickListener)
        title.updateGradientLayout()
        bindCloseButton(title)
        bindSearchButton(title)
        bindMuteButton(title)
        applyTitlePadding(title, title.context)
        applyTitleLayout(title, title.context)
    }

    private fun applyTitlePadding(title: BuzzVideoFeedTitle, context: Context) {
        // Example: a 72 px status bar at density 3 gives 72 - 30 = 42 px of top padding; a status
        // bar no taller than 10 dp leaves the padding unchanged.
        val paddingTop = DimenUtils.getStatusBarHeight(context) - DimenUtils.dp2px(context, 10)
        if (paddingTop > 0) {
            val container = title.findViewByIdCached<ConstraintLayout>(R.id.title_content)
            container.setPadding(0, paddingTop.toInt(), 0, 0)
        }
    }

    private fun applyTitleLayout(title: BuzzVideoFeedTitle, context: Context) {
        val layoutParams = title.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.apply {
            // At density 3 this is 168 px, with the bar pinned to the top of its FrameLayout
            // parent.
            height = DimenUtils.dp2px(context, 56).toInt()
            gravity = Gravity.TOP
        }
        title.layoutParams = layoutParams
    }

    private fun bindCloseButton(title: BuzzVideoFeedTitle) {
        // The close button gets a listener only inside a BuzzAbsActivity; elsewhere tapping it
        // does nothing.
        if (activity !is BuzzAbsActivity) {
            return
        }
        val closeButton = title.findViewByIdCached<SSImageView>(R.id.close)
        closeButton.setOnClickListener {
            (activity as BuzzAbsActivity).closeActivity("button")
        }
    }

    private fun bindSearchButton(title: BuzzVideoFeedTitle) {
        title.updateSearchVisibility()
        // The debounce drops repeated taps within DEFAULT_INTERVAL, so one burst opens the search
        // page only once.
        title.findViewByIdCached<SSImageView>(R.id.search).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // The extras carry this feed's pageId and trace_id, and search_enter_from is
                    // set on a child helper, so the fragment's own helper is left unchanged.
                    openUrl("//buzz/search", title.context) {
                        it.putInt("style", 0)
                        it.putString("from", "immersion")
                        it.putString("search_from", "immersion")
                        it.putLong("page_id", pageId)
                        it.putInt("page_type", 1)
                        it.putString("trace_id", fragment.eventParamHelper.getParam("trace_id"))
                        val statisticParamsHelper = EventParamHelper(fragment.eventParamHelper, "javaClass")
                        statisticParamsHelper.putParam("search_enter_from", "immersive_viewer")
                        StatisticBundleHelper.applyTo(it, statisticParamsHelper)
                    }
                }
            }
        })
    }

    private fun bindMuteButton(title: BuzzVideoFeedTitle) {
        title.findViewByIdCached<SSImageView>(R.id.mute).setOnClickListener {
            // The flag receives the opposite of the title's current mute state, so each tap
            // toggles it; the title itself is updated in the requestConfirm callback registered
            // for the same key.
            immersiveSettings.setFlag("video_channel", !title.isMuted())
            reportVoiceChange(title.isMuted())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveVoiceClick(event: ImmersiveToggleState) {
        // An enabled toggle clears the flag and a disabled one sets it, so a true flag means
        // muted, the same meaning used for BuzzSettings.
        immersiveSettings.setFlag("video_channel", !event.isEnabled())
        reportVoiceChange(!event.isEnabled())
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerVolumeReceiver(owner)
        // EventBus throws when a subscriber registers twice, so the check lets onCreate run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    private fun registerVolumeReceiver(owner: LifecycleOwner) {
        // An observed count of 0 sets the flag (muted) and any other count clears it.
        immersiveSettings.observeCount(owner) { count: Int ->
            immersiveSettings.setFlag("video_channel", count == 0)
        }
    }

    /**
     * Copies the stored mute flag into the settings and follows later mute changes
     */
    private fun registerMuteReceiver(owner: LifecycleOwner) {
        // Seeds BuzzSettings with the stored flag before any change arrives.
        immersiveSettings.hasFlag("video_channel").let {
            BuzzSettings.buzzImmersiveVideoMute.set(it)
        }
        // Runs on each later change of the key; feedTitle may still be null in vertical mode, in
        // which case only the report and the setting are updated.
        immersiveSettings.requestConfirm(owner, "video_channel") { muted: Boolean ->
            feedTitle?.setMuted(muted)
            AutoPlayEvents.reportMute(muted, eventParamHelper)
            BuzzSettings.buzzImmersiveVideoMute.set(muted)
        }
    }

    private fun reportVoiceChange(mute: Boolean) {
        val event = BuzzEvents.SoundBtnClick(eventParamHelper)
        // Muted is sent as 0 and unmuted as 1.
        event.setMuteState(if (mute) 0 else 1)
        EventDispatcher.sendEvent(event)
    }

    /**
     * Shares one stateless instance across all titles.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    companion object
}
