/*
 * Shows a football match page with a header, a title bar and two swipeable tabs, a live room and a
 * chat room, keyed by the match and live IDs in the fragment arguments, and reports analytics on
 * page show, tab visits and content errors. Lifecycle callbacks drive the flow: onCreate registers
 * with EventBus, createTabs reads the IDs and builds the tab fragments, and onViewCreated binds
 * match data, starts polling and sends the first enter event. After that, onPause, onResume and
 * onTabPageSelected pair enter and stay events around pageStartTime and currentTab. Both tab
 * fragments share one FootballEventListener, whose counters and flags feed the error report sent
 * in onDestroy.
 */
package com.ss.android.football.matchdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.app.AppSettings
import com.ss.android.application.share.link.MatchShareLinkService
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.dynamic.chatroom.ChatViewModel
import com.ss.android.football.base.FootballBaseMainFragment
import com.ss.android.football.base.FootballTabHolder
import com.ss.android.football.event.ContentShowErrorEvent
import com.ss.android.football.event.EnterMatchSubTabEvent
import com.ss.android.football.event.FootballEventListener
import com.ss.android.football.event.MatchDetailPageShowEvent
import com.ss.android.football.event.StayMatchSubTabEvent
import com.ss.android.football.event.TabSwitchEvent
import com.ss.android.football.matchdetail.header.MatchDetailHeaderView
import com.ss.android.football.matchdetail.header.MatchDetailTitleView
import com.ss.android.football.matchdetail.liveroom.LiveRoomFragment
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.share.FootballShareHelper
import com.ss.android.football.share.ShareConfig
import com.ss.android.football.subscribe.manager.SubscribeManager
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener

import id.co.quavinia.R

import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

class FootballMatchDetailFragment : FootballBaseMainFragment(), CallOfLayerInfo {

    companion object {
        /**
         * Stores everything in the arguments bundle under the keys "match_id", "live_id", "tab"
         * and "position", which the lifecycle methods read back later.
         */
        fun newInstance(matchId: String, liveId: String, tabIndex: Int, position: String): FootballMatchDetailFragment {
            val fragment = FootballMatchDetailFragment()
            val bundle = Bundle()
            bundle.putString("match_id", matchId)
            bundle.putString("live_id", liveId)
            bundle.putInt("tab", tabIndex)
            bundle.putString("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var matchId: String? = null
    private var liveId: String? = null
    /**
     * Start of the current tab visit in milliseconds; stay durations are measured from here, and
     * it is reset on each later resume and on each tab selection.
     */
    private var pageStartTime: Long = 0
    /**
     * Stays true until the first onResume completes; the enter event and timer catch-up in
     * onResume are skipped then, and onTabPageSelected ignores selections until then.
     */
    private var isFirstResume = true
    private var tabIndex = 0
    /**
     * Index of the tab whose visit is being timed; it is compared against new selections to decide
     * when to send a stay event.
     */
    private var currentTab = 0
    private var liveRoomFragment: LiveRoomFragment? = null
    private var chatViewModel: ChatViewModel? = null
    private var headerView: MatchDetailHeaderView? = null
    private var titleView: MatchDetailTitleView? = null
    /**
     * Time of the last onPause, used on resume to advance the header timer by the time spent
     * paused.
     */
    private var pauseTime: Long = 0

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance and
     * match info.
     */
    private val viewModel by activityViewModels<MatchDetailViewModel>()
    private val job = Job()
    /**
     * startTime is taken when the fragment object is built, so the error report's duration covers
     * the whole fragment lifetime.
     */
    private val eventListener = FootballEventListener().apply {
        startTime = System.currentTimeMillis()
    }

    /**
     * onViewCreated sets tabIndex from the "tab" argument before calling super, so this value is
     * already in place during super.onViewCreated.
     */
    override fun getInitialTabIndex(): Int {
        return tabIndex
    }

    override fun onDestroy() {
        super.onDestroy()
        // The error report is sent before the job is cancelled and the listener is unregistered.
        reportStayDuration()
        job.cancel()
        headerView?.stopTimer()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    private fun reportPageShow() {
        // Network state is sent as 1 when available and 0 otherwise.
        val isNetworkOnline = NetworkUtils.isNetworkAvailable(ServiceFactory.get(AppSettings::class.java).getAppContext())
        val position = arguments?.getString("position", "") ?: ""
        send(
            MatchDetailPageShowEvent(if (isNetworkOnline) 1 else 0, matchId, liveId, position)
        )
    }

    private fun isLive(): Boolean {
        // Returns false when match info has not loaded yet or any link in the chain is null.
        return viewModel.getMatchInfo().value?.score?.status?.isLive() ?: false
    }

    private fun reportStayDuration() {
        // Reports only if neither tab has already set its sent flag. Setting both flags afterwards
        // makes a second call do nothing.
        if (!eventListener.isLiveEventSent && !eventListener.isChatEventSent) {
            // Example: listener built at 10,000 ms and fragment destroyed at 70,000 ms gives a
            // duration of 60,000.
            val duration = System.currentTimeMillis() - eventListener.startTime
            send(
                ContentShowErrorEvent(
                    matchId,
                    liveId,
                    duration,
                    eventListener.liveEmptyCount,
                    eventListener.liveNetworkErrorCount,
                    eventListener.liveErrorCount,
                    eventListener.chatEmptyCount,
                    eventListener.chatNetworkErrorCount,
                    eventListener.chatErrorCount
                )
            )
            eventListener.isLiveEventSent = true
            eventListener.isChatEventSent = true
        }
    }

    override fun onPause() {
        super.onPause()
        val matchIdNum: String = matchId ?: ""
        val liveIdNum: String = liveId ?: ""
        // requireView throws if no view exists; the current pager item decides which tab the stay
        // event is reported for.
        val viewpager: ViewPager = requireView().requireViewById(R.id.base_football_vp)
        val tabNum = "${getTabId(viewpager.getCurrentItem())}"
        val stayEvent = StayMatchSubTabEvent(matchIdNum, liveIdNum, tabNum, System.currentTimeMillis() - pageStartTime)
        EventDispatcher.sendEvent(stayEvent)

        headerView?.stopTimer()
        pauseTime = System.currentTimeMillis()
    }

    /**
     * Skips the enter event and the timer catch-up on the first resume, because onViewCreated has
     * already sent the enter event and set pageStartTime.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            pageStartTime = System.currentTimeMillis()
            val matchIdNum: String = matchId ?: ""
            val liveIdNum: String = liveId ?: ""
            EventDispatcher.sendEvent(EnterMatchSubTabEvent(matchIdNum, liveIdNum, "${getTabId(currentTab)}"))

            // The header timer was stopped in onPause. Example: a 125,400 ms pause advances it by
            // 125 seconds, since integer division drops the remainder.
            if (isLive()) {
                val delta = System.currentTimeMillis() - pauseTime
                headerView?.advanceElapsed(delta / 1_000)
            }
        }
        isFirstResume = false

        // Runs on every resume, including the first.
        viewModel.startLoadMatchInfo()
    }

    override fun getTargetName(): String {
        return "MatchDetailFragment"
    }

    override fun createTabs(): List<FootballTabHolder> {
        // Missing arguments become empty strings, and the handlers below read these fields.
        liveId = arguments?.getString("live_id") ?: ""
        matchId = arguments?.getString("match_id") ?: ""
        val tabList = arrayListOf<FootballTabHolder>()
        // The local copy is non-null and shadows the field for the tab setup below.
        val liveId = liveId ?: return tabList
        val tab = TopTab().apply {
            id = "live"
            isDefault = true
            showName = getString(R.string.agd)
        }
        // The live tab goes first and the chat tab second; both fragments receive the shared
        // eventListener, which reportStayDuration later reads.
        val fragment = LiveRoomFragment.newInstance(liveId, eventListener)
        liveRoomFragment = fragment
        tabList.add(FootballTabHolder(tab, fragment))

        val tab1 = TopTab().apply {
            id = "chat"
            isDefault = true
            showName = getString(R.string.aga)
        }
        // apply changes mEventParamHelper in place and returns that same object, so the
        // "extra_from" entry stays in the helper that the title view also receives.
        val chatParams = mEventParamHelper.apply { put("extra_from", "football") }
        val chatFragment = ChatRoomFragment.newInstance(
            liveId,
            chatParams,
            eventListener
        )
        tabList.add(FootballTabHolder(tab1, chatFragment))
        return tabList
    }

    /**
     * Runs on the main thread and switches the pager to the tab index carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMatchDetailTabEvent(event: TabSwitchEvent) {
        val viewpager: ViewPager = requireView().requireViewById(R.id.base_football_vp)
        viewpager.setCurrentItem(event.tabIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        eventParamHelper.put("match_id", arguments?.getString("match_id") ?: "")
    }


    fun isTabPageEnabled(): Boolean = true

    override fun onTabPageSelected(position: Int) {
        // Selections made before the first resume completes are not reported.
        if (isFirstResume) return

        val matchIdNum: String = matchId ?: ""
        val liveIdNum: String = liveId ?: ""
        EventDispatcher.sendEvent(EnterMatchSubTabEvent(matchIdNum, liveIdNum, "${getTabId(position)}"))

        // A stay event for the previous tab is sent only when the position actually changes; then
        // the new tab becomes current.
        if (currentTab != position) {
            val stayEvent = StayMatchSubTabEvent(matchId ?: "", liveId ?: "", "${getTabId(currentTab)}", System.currentTimeMillis() - pageStartTime)
            EventDispatcher.sendEvent(stayEvent)
            currentTab = position
        }
        // The visit timer restarts even when the same tab is selected again.
        pageStartTime = System.currentTimeMillis()
    }

    override fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup): View {
        return FrameLayout(parent.context).apply {
            addView(
                MatchDetailHeaderView(parent.context).also {
                    headerView = it
                }
            )
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        super.onOffsetChanged(appBarLayout, verticalOffset)
        // Publishes zero when the app bar is fully collapsed and a negative value otherwise.
        // Example: a range of 600 and an offset of -200 gives -400.
        chatViewModel?.chatStatusLiveData?.value = abs(verticalOffset) - appBarLayout.totalScrollRange

        // The scroll distance over which the header fades. Example: a 500 px header and a 120 px
        // title give 380, and after 380 px of scroll the title shows match info.
        val maxOffset = (headerView?.measuredHeight ?: 0) - (titleView?.measuredHeight ?: 0)
        headerView?.updateHeaderAlpha(-verticalOffset, maxOffset)
        titleView?.setMatchInfoVisible(-verticalOffset >= maxOffset)
    }

    override fun createTitleView(inflater: LayoutInflater, parent: ViewGroup): View {
        return MatchDetailTitleView(parent.context).apply {
            titleView = this
            // The title view shares the fragment's helper object rather than a separate one.
            eventParamHelper = this@FootballMatchDetailFragment.mEventParamHelper

            val matchId = arguments?.getString("match_id") ?: ""
            val liveId = arguments?.getString("live_id") ?: ""
            // Both the share link and the share URL are built from the argument IDs, defaulting to
            // empty strings.
            val detailActionBean = FootballShareHelper.buildMatchLink(FootballShareHelper.getLinkPrefix(), matchId, liveId)
            val shareUrl = ServiceFactory.get(MatchShareLinkService::class.java).getShareUrl(liveId, matchId)
            bindShare(ShareConfig(shareUrl, detailActionBean, EventDefine.SharePosition.FOOTBALL_SHARE_MATCH_PAGE))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so the base class sees the initial tab index.
        tabIndex = arguments?.getInt("tab") ?: 0
        super.onViewCreated(view, savedInstanceState)
        reportPageShow()
        headerView?.showTeamPlaceholders()
        // Activity-scoped, so the same ChatViewModel instance is used for every fragment in this
        // activity.
        chatViewModel = activity?.run { ViewModelProviders.of(this).get(ChatViewModel::class.java) }
        titleView?.setupBackButton()

        // Rebinds the header and title on every emission while the view is alive.
        viewModel.getMatchInfo().observe(viewLifecycleOwner) { matchInfo ->
            headerView?.bindMatchInfo(matchInfo, parentFragmentManager)
            titleView?.bindMatchInfo(matchInfo)
        }
        // The subscription may be absent, and only emissions with non-null data bind the subscribe
        // button.
        SubscribeManager.getSubscription(MatchInfo::class.java)
            ?.result
            ?.observe(viewLifecycleOwner) {
                it?.data?.also { matchInfo ->
                    headerView?.bindSubscribeButton(matchInfo, parentFragmentManager)
                }
            }

        // Polling for chat and match data starts every time the view is created.
        chatViewModel?.startPolling()
        viewModel.startPolling()

        currentTab = tabIndex
        // Tells the base class the page does not open on the first tab when the initial index is
        // not 0.
        if (currentTab != 0) {
            setAtFirstTab(false)
        }
        pageStartTime = System.currentTimeMillis()
        val matchIdNum: String = matchId ?: ""
        val liveIdNum: String = liveId ?: ""
        // Sends the first enter event for the initial tab; onResume skips its own enter event on
        // the first resume.
        EventDispatcher.sendEvent(EnterMatchSubTabEvent(matchIdNum, liveIdNum, "${getTabId(tabIndex)}"))
        requireView().requireViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // When isPageSelected() is true, the tap only clears that flag, so the
                    // selection is not reported from here; otherwise it is reported through
                    // onTabPageSelected.
                    if (!isPageSelected()) {
                        onTabPageSelected(position)
                    } else {
                        setPageSelected(false)
                    }
                }

                override fun onTabReselect(position: Int) {}
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
