/*
 * Runs the main screen's bottom tabs: it builds a FeedTabLayout with a home tab, a topic or
 * configurable tab, a center UGC entry, a notification tab and a Me tab, and keeps one child
 * fragment per tab in the container. onCreate registers on EventBus and gets the view models.
 * onViewCreated restores the position, builds the tabs, wires the listeners and shows the banners.
 * Each tab click goes through tabSelectionListener to setupFragment and updateTabState, which hide
 * the old fragment, show or add the new one, and write the view_tab and tab_from params read by
 * the enter and stay events. Selection by name waits for tabsInitialized; earlier sticky events
 * are kept in pendingTabEvent and replayed once the tabs exist.
 */
package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.framework.notify.service.BadgeUpdater
import com.bytedance.i18n.business.framework.legacy.service.device.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.home.api.HomeTabFactory
import com.bytedance.i18n.business.home.service.HomeTabService
import com.bytedance.i18n.business.service.article.ArticleInfo
import com.bytedance.i18n.business.service.feed.core.FeedCoreService
import com.bytedance.i18n.business.trends.service.TrendsEntryService
import com.bytedance.i18n.router.BuzzRouter
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.core.settings.SettingsUpdateListener
import com.ss.android.application.app.feedback.FeedbackSurveyService
import com.ss.android.application.app.image.DimensionUtils
import com.ss.android.application.article.feed.view.FeedTab
import com.ss.android.application.article.feed.view.FeedTabHolder
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.application.article.feed.view.OnFeedTabSelectedListener
import com.ss.android.application.social.ProfileUpdatedEvent
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.article.ugc.utils.UgcFileDirs
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.category.CategoryItem
import com.ss.android.buzz.event.BuzzEventModels
import com.ss.android.buzz.eventbus.ArticleEvents
import com.ss.android.buzz.eventbus.SelectTabEvent
import com.ss.android.buzz.fragment.ConfigurableTabFragmentFactory
import com.ss.android.buzz.frontier.FrontierListener
import com.ss.android.buzz.frontier.FrontierMessageListener
import com.ss.android.buzz.home.HomeFragmentHost
import com.ss.android.buzz.home.HomeTag
import com.ss.android.buzz.invite.InviteContactService
import com.ss.android.buzz.launch.LaunchMonitor
import com.ss.android.buzz.main.MainPageInitService
import com.ss.android.buzz.main.MainViewModel
import com.ss.android.buzz.podcast.guide.PodcastGuideService
import com.ss.android.buzz.podcast.player.PodcastPlayerService
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.ug.RewardUpdateDialogService
import com.ss.android.buzz.ug.UgDialogService
import com.ss.android.buzz.ug.entrance.ActionEntranceService
import com.ss.android.buzz.ug.entrance.FloatingBallViewModel
import com.ss.android.buzz.ug.entrance.EntranceViewModel
import com.ss.android.buzz.home.banner.floatingball.FloatingBallPreloader
import com.ss.android.buzz.home.banner.floatingball.FloatingBallView
import com.ss.android.buzz.home.banner.homebanner.HomeBannerPopup
import com.ss.android.buzz.home.banner.countdownbanner.CountDownBannerManager
import com.ss.android.buzz.home.banner.countdownbanner.CountDownBannerView
import com.ss.android.buzz.home.banner.tabbanner.TabBannerActivityEntranceView
import com.ss.android.buzz.home.banner.tabbanner.TabBannerEntranceManager
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.guide.ArrowDirection
import com.ss.android.guide.GuideOption
import com.ss.android.buzz.uggather.home.update.UpdateActionExecutor
import com.ss.android.buzz.uggather.home.update.UpdateActionRepository
import com.ss.android.buzz.uggather.ug.heloamplifydialog.HeloAmplifyDialogService
import com.ss.android.buzz.util.BottomTabStyleProvider
import com.ss.android.buzz.util.LayoutInflateMonitor
import com.ss.android.buzz.util.TabGuideManager
import com.ss.android.buzz.util.asyncLocalImage
import com.ss.android.deviceregister.listener.DeviceIdListener
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.MainTabEvents
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.addEventParams
import com.ss.android.iconfont.IconDrawableBuilder
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.util.AnimatorUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.getPageContext
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.tablayout.utils.MsgViewUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.ApiConfigProvider
import com.ss.android.utils.UIUtils
import com.ss.android.utils.kit.DebugUtils
import id.co.quavinia.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzMainFragment : BuzzAbsFragment(), SettingsUpdateListener {

    /**
     * Each id is set as the id of its tab's custom view (setupTabView, setupUgcEntry) and is a key
     * of tabTitles. The setters are private and this class only reads these ids, so they act as
     * fixed ids for the life of the process.
     */
    companion object {
        var homeTabId = R.id.buzz_tab_id_home
            private set
        var topicTabId = R.id.buzz_tab_id_topic
            private set
        var configurableTabId = R.id.buzz_tab_id_configurable
            private set
        var ugcEntryTabId = R.id.buzz_tab_id_ugc_entry
            private set
        var notificationTabId = R.id.buzz_tab_id_notification
            private set
        var meTabId = R.id.buzz_tab_id_me
            private set
    }

    /**
     * Found by R.id.me in onViewCreated. updateMeAvatar returns early while it is null, so a
     * ProfileUpdatedEvent that arrives before the view exists does nothing.
     */
    private var meAvatarView: SSImageView? = null
    /**
     * Assigned in onCreate only when an activity is attached. onDestroy and setMeAvatarIcon read
     * it without a check, so onCreate must have run with an activity first, or the lateinit read
     * throws.
     */
    private lateinit var floatingBallViewModel: FloatingBallViewModel

    /**
     * The tab that switchToTab showed last. The next switch hides its fragment and redraws its
     * icon as unselected. It is null before the first switch, so the first switch hides nothing.
     */
    private var lastSelectedTab: FeedTab? = null
    /**
     * Set by switchToTab. getCurrentArticleInfo and onActivityResult turn its tab id into the
     * fragment tag, and initTabs and selectHomeTabIfNeeded compare it by identity to see whether a
     * selection took effect.
     */
    private var currentTab: FeedTab? = null

    /**
     * Scoped to the activity, so it outlives this fragment's view. updateTabState writes feedView
     * on every call, and onViewCreated reads it back to pick the starting tab when there is no
     * saved state.
     */
    private var mainViewModel: MainViewModel? = null

    /**
     * Null when no NotificationService is registered, so every use here is null-safe. It supplies
     * the unread count for the badge and for the with_tips param.
     */
    private var notificationTabController: com.ss.android.notification.NotificationTabViewModel? = null

    private var rootView: View? = null

    /**
     * When true, selectHomeTabIfNeeded clears it and moves to the General tab once, unless that
     * tab is already current.
     */
    private var needsTabReselect = false

    /**
     * A style of 1 switches the notification tab to the other icon pair (notificationIcon) and the
     * other title string (setTabTitle). Null or any other style keeps the defaults.
     */
    private var notificationBadgeInfo: com.ss.android.notification.NotificationTabConfig? = null

    /**
     * A SelectTabEvent that arrived before the tabs could take it. initTabs replays it once, right
     * after tabsInitialized becomes true.
     */
    private var pendingTabEvent: SelectTabEvent? = null

    /**
     * Becomes true in initTabs after the selection listener is added and the first tab is clicked.
     * Until then handleSelectTab returns false, which is what routes early events into
     * pendingTabEvent.
     */
    private var tabsInitialized = false

    /**
     * The configurable tab's CategoryItem. Its category and name feed the fragment factory, the
     * tab title and the tab icons, and initVideoTab may rewrite both fields before the tab is
     * built.
     */
    private var videoTabController: CategoryItem? = null

    /**
     * The position of the tab passed last to updateTabState, whether it was being selected or
     * deselected. It is saved as "extra_data" and used to find the current tab's fragment tag.
     */
    private var mCurPosition = 0

    /**
     * Reentry guard for switchToTab. A selection that arrives while a switch is still running, for
     * example during executePendingTransactions, returns without changing any tab.
     */
    private var isSwitchingTab = false

    /**
     * Internal names used by SelectTabEvent and findTabByName, e.g. "Me" → meTabId. These are
     * lookup keys, not the shown titles, which setTabTitle reads from resources. ugcEntryTabId has
     * no entry, so the UGC entry cannot be selected by name.
     */
    private val tabTitles = mutableMapOf(
        homeTabId to "General",
        topicTabId to "Topic",
        configurableTabId to "Configurable",
        notificationTabId to "Notification",
        meTabId to "Me"
    )

    /**
     * Cancelled when the page becomes invisible in pageSelectedListener. A coroutine Job cannot be
     * restarted once cancelled.
     */
    private var parentJob = Job()

    /**
     * Removed from the invite badge view in onDestroyView, so a run of it still posted to that
     * view is dropped with the view.
     */
    private var tabBadgeTask: DelayedVisibilityTask? = null
    /**
     * Set at the end of every onUgcPostFinished, whatever the upload type. The next onResume fires
     * the ugc_tools surveys once and clears the flag.
     */
    private var pendingRefresh = false

    /**
     * Written when trackTabVisibility runs its hidden side and finds a tab_from value. The next
     * such call reports the time since then as the stay time. While it is 0, the call only records
     * the time. Example: calls at 10_000 ms and 13_500 ms send one TabStayEvent with mStayTime
     * 3500.
     */
    private var tabShownTime = 0L

    /**
     * Adds no params of its own to the shared helper.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

    /**
     * Added to FrontierListener at the end of initTabs and removed in onDestroy. Every message,
     * whatever its bytes, marks the notification tab as needing a refresh and refreshes it.
     */
    private val notificationListener = object : FrontierMessageListener {
        override fun onData(data: ByteArray) {
            notificationTabController?.setNeedRefresh(true)
            notificationTabController?.refresh()
        }
    }

    /**
     * Added by updateMeTabAsync when the user is logged in, and removed when logged out and in
     * onDestroy. On any auth result, success or not, it redraws the Me icon as selected if the tab
     * recorded in feedView is Me.
     */
    private val accountListener = object : AuthResultListener {
        override fun onAuthResult(success: Boolean, errorCode: Int, loginInfo: LoginInfo?) {
            val tab = mainViewModel?.feedView ?: return
            if (tab.tag?.tabId == meTabId) {
                updateMeTabAsync(tab.tag, true)
            }
        }
    }

    private val deviceRegisterListener = object : DeviceIdListener {}

    /**
     * Routes each tab click. The UGC entry never becomes the current tab: it opens the publisher.
     * Me switches only if verifyJumpToMeTab reports a login. Every other tab switches at once.
     */
    private val tabSelectionListener = object : OnFeedTabSelectedListener {
        override fun onTabSelected(tab: FeedTab) {
            when (tab.tag?.tabId) {
                ugcEntryTabId -> onClickUgcFab()
                meTabId -> verifyJumpToMeTab { canJump ->
                    if (canJump) switchToTab(tab)
                }
                else -> switchToTab(tab)
            }
        }

        // The previous tab is handled before the new one for two reasons. updateTabState(previous,
        // false) copies view_tab into tab_from before the new tab overwrites view_tab. And the new
        // tab's call runs last, so mCurPosition and feedView point at it. Clicking the current tab
        // again hides its fragment and then shows it.
        private fun switchToTab(tab: FeedTab) {
            if (isSwitchingTab) return
            isSwitchingTab = true
            lastSelectedTab?.let { previous ->
                setupFragment(previous, false)
                updateTabState(previous, false)
            }
            lastSelectedTab = tab
            setCurrentTab(tab)
            setupFragment(tab, true)
            updateTabState(tab, true)
            isSwitchingTab = false
        }
    }

    /**
     * Added in onCreate. When the page becomes visible, it parses the fragmentTag of the tab at
     * mCurPosition back to an Int; setupTabView stores the tab id as decimal text there. When it
     * becomes hidden, it copies view_tab into tab_from so the stay event names the tab being left.
     * The tab layout must exist when this runs.
     */
    private var pageSelectedListener: VisibilityEvent = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                val tab = findTabLayout()!!.getTabAt(mCurPosition)
                trackViewTab(Integer.parseInt(tab.tag.fragmentTag))
            } else {
                parentJob.cancel()
                eventParamHelper.put("tab_from", eventParamHelper.get("view_tab"))
            }
            trackTabVisibility(visible)
        }
    }

    /**
     * Used only to refetch the original article after a repost in onUgcPostFinished.
     */
    val networkClient: NetworkClient = NetworkClient.getDefault()

    val apiConfig: ApiConfig = ServiceManager.getService(ApiConfigProvider::class.java).getApiConfig()

    /**
     * Returns null before onCreateView and after onDestroyView. Callers that add !! assume a live
     * view.
     */
    private fun <T : View> findView(id: Int): T? = view?.findViewById(id)

    private fun findTabLayout(): FeedTabLayout? = findView(R.id.bottom_tab)

    /**
     * Shows the debug entry when the build allows it and wires the invite icon. Whether the icon
     * is visible is decided separately, by the coroutine in onCreate through showInviteContact.
     */
    private fun setupInviteContact() {
        setDebugViewVisible(true)
        findView<SSImageView>(R.id.invite_contact)?.setOnClickListener {
            openInvitePage()
        }
    }

    /**
     * Called after the IO check started in onCreate. If no view exists when that check ends,
     * findView returns null and the icon stays as it is.
     */
    private fun showInviteContact() {
        findView<SSImageView>(R.id.invite_contact)?.visibility = View.VISIBLE
    }

    private fun registerAppListener() {
        AppSettingsManager.getInstance().addListener(this)
    }

    fun setCurrentTab(tab: FeedTab?) {
        currentTab = tab
    }

    /**
     * The result of handleSelectTab is ignored, so before the tabs exist this does nothing.
     */
    fun selectHomeTab() {
        handleSelectTab(SelectTabEvent("General"))
    }

    /**
     * Clicks the named tab's custom view through the layout, the same path as a user tap, so
     * tabSelectionListener and its login check run. It returns false when the tabs are not ready,
     * the view is invalid, or no tab has that name. Example: "Me" while logged out still returns
     * true, because the click was sent, yet no switch happens.
     */
    private fun handleSelectTab(event: SelectTabEvent): Boolean {
        if (tabsInitialized) {
            if (!isViewValid()) return false
            val tab = findTabByName(findTabLayout()!!, event.tabName)
            if (tab != null) {
                findTabLayout()!!.onClick(tab.customView)
                return true
            }
        }
        return false
    }

    /**
     * Looks up the fragment by the tag of the tab at mCurPosition. It is null when the layout or
     * tab is missing, or when the fragment is not a BuzzAbsFragment.
     */
    fun getCurrentFragmentOrNull(): BuzzAbsFragment? {
        val fragmentTag = findTabLayout()?.getTabAt(mCurPosition)?.tag?.fragmentTag
        return childFragmentManager.findFragmentByTag(fragmentTag) as? BuzzAbsFragment
    }

    /**
     * The tag is currentTab's tab id as text, the same value setupTabView stores in fragmentTag. A
     * home host gives its current child's article, a profile fragment goes through the activity's
     * profile host, and any other fragment is asked directly.
     */
    fun getCurrentArticleInfo(): ArticleInfo? {
        val fragment = childFragmentManager.findFragmentByTag("${currentTab?.tag?.tabId}") ?: return null
        val feedCoreService = ServiceManager.getService(FeedCoreService::class.java)
        return when {
            fragment is HomeFragmentHost -> fragment.currentChildFragment?.let { feedCoreService.getArticleInfo(it) }
            ServiceManager.getService(ProfileService::class.java).isProfileFragment(fragment) -> activity?.let {
                val profileHost = ServiceManager.getService(ProfileService::class.java).getProfileHost(it)
                feedCoreService.getArticleInfo(profileHost?.profileFragment)
            }
            else -> feedCoreService.getArticleInfo(fragment)
        }
    }

    /**
     * Three steps on every resume: the surveys owed after an upload, a deep link still pending on
     * the activity intent, and the reward dialog, which is attempted each time.
     */
    override fun onResume() {
        super.onResume()
        notifyUgcToolsFeedback()
        handleDeepLinkAfterMainPageCreated()
        showHeloBabeRewardUpdateDialog()
    }

    /**
     * Runs on the main dispatcher and does nothing once detached. It checks the account status,
     * then opens the default publisher from "bottom_bar_center" on the POPULAR channel. It passes
     * the group and item ids of the article on screen when getCurrentArticleInfo finds one.
     */
    private fun onClickUgcFab() {
        launch(ThreadPools.main()) {
            val act = activity
            if (act != null) {
                val articleInfo = getCurrentArticleInfo()
                ServiceManager.getService(IUgcAccountStatusService::class.java)
                    .checkAccountStatus(false, IUgcAccountStatusService.Position.POS_UGC_PUBLISH_CLICK)
                val router = ServiceManager.getService(UgcRouter::class.java)
                val traceParams = UgcTraceParams(position = "bottom_bar_center")
                val helper = eventParamHelper
                val options = UgcRouterParams()
                options.setSendChannel(UploadDoneEvent.UploadDoneSendChannel.POPULAR)
                if (articleInfo != null) {
                    options.setArticleInfo(UgcArticleInfo(articleInfo.groupId, articleInfo.itemId))
                }
                router.openDefault(act, traceParams, helper, options)
            }
        }
    }

    /**
     * Fires two surveys under "ugc_tools" at most once per resume that follows an upload, because
     * the flag is cleared right after.
     */
    private fun notifyUgcToolsFeedback() {
        if (pendingRefresh) {
            val feedbackService = ServiceManager.getService(FeedbackSurveyService::class.java)
            feedbackService.triggerSurvey(269, "ugc_tools")
            feedbackService.triggerSurvey(270, "ugc_tools")
            pendingRefresh = false
        }
    }

    private fun showHeloBabeRewardUpdateDialog() {
        launch {
            ServiceManager.getService(RewardUpdateDialogService::class.java).tryShowDialog()
        }
    }

    /**
     * Returns false when not attached to an Activity. onSettingsUpdated uses the result to skip
     * the home update action when a dialog was shown.
     */
    private fun tryShowUgDialog(): Boolean {
        val act = activity
        return act is Activity && ServiceManager.getService(UgDialogService::class.java).tryShowDialog(act)
    }

    /**
     * The check runs on the background pool. onActivityCreated calls it at most once per set of
     * the activity flag.
     */
    private fun shouldShowActionEntranceDialog() {
        launch(ThreadPools.background()) {
            ServiceManager.getService(ActionEntranceService::class.java).showDialogIfNeeded(this@BuzzMainFragment)
        }
    }

    /**
     * Hides the badge (the view must exist), opens the invite route with extra_from, and
     * dispatches the click event.
     */
    private fun openInvitePage() {
        findView<SSImageView>(R.id.invite_contact_icon_badge)!!.visibility = View.INVISIBLE
        com.bytedance.router.Router.build(activity, "//buzz/invite").withParam("extra_from", "invite_friend_page").open()
        AsyncEventDispatcher.dispatch(BuzzEventModels.InviteFriendClickEvent())
    }

    /**
     * Chooses what fills the second tab. Only category "639" goes through initVideoTab, which may
     * turn the slot into the topic tab. Any other category builds the configurable tab directly
     * from the stored item.
     */
    private fun initConfigurableTab() {
        val item = BottomTabStyleProvider.getVideoTabStyle()
        videoTabController = item
        when (item.category) {
            "639" -> initVideoTab()
            else -> setupTabView(configurableTabId, false)
        }
    }

    /**
     * Consumes the "do_after_main_resume" extra by overwriting it with "" before opening it, so
     * later resumes of the same intent find it empty. Example: extra "x" → set to "" → link opened
     * → true. On the next resume it is empty → false.
     */
    private fun handleDeepLinkAfterMainPageCreated(): Boolean {
        val intent = activity?.intent ?: return false
        val deepLink = intent.getStringExtra("do_after_main_resume")
        if (!TextUtils.isEmpty(deepLink)) {
            intent.putExtra("do_after_main_resume", "")
            if (deepLink != null) {
                BuzzRouter.openDeepLink(deepLink) {
                    addEventParams(this, eventParamHelper)
                }
            }
            return true
        }
        return false
    }

    /**
     * Registers only while the device id is still empty. onCreate calls this only when
     * isDeviceRegistered is false.
     */
    private fun registerDeviceIdListener() {
        if (TextUtils.isEmpty(ServiceManager.getService(DeviceIdService::class.java).deviceId)) {
            ServiceManager.getService(DeviceIdService::class.java).addDeviceIdListener(deviceRegisterListener)
        }
    }

    /**
     * Bound to viewLifecycleOwner, so it stops with the view. FINISH restores the base bottom
     * margin at once. PLAYING sets base + 50dp after 400 ms, which is 100 px more at density 2.0.
     * Other statuses leave the margin as it is. The delayed runnable writes into the same params
     * object captured when the status arrived.
     */
    private fun observePodcastStatus() {
        val mainPagePadding = resources.getDimension(R.dimen.cp).toInt()
        ServiceManager.getService(PodcastPlayerService::class.java).playStatus?.observe(
            viewLifecycleOwner,
            Observer { status ->
                val lp = findView<FrameLayout>(R.id.container)!!.layoutParams as? FrameLayout.LayoutParams
                if (status?.second == AudioStatus.FINISH) {
                    lp?.bottomMargin = mainPagePadding
                    findView<FrameLayout>(R.id.container)!!.layoutParams = lp
                } else if (status?.second == AudioStatus.PLAYING) {
                    findView<FrameLayout>(R.id.container)!!
                        .postDelayed(
                            {
                                lp?.bottomMargin =
                                    UIUtils.dp2px(50, BaseApplication.app).toInt() + mainPagePadding
                                findView<FrameLayout>(R.id.container)?.layoutParams = lp
                            },
                            400
                        )
                }
            }
        )
    }

    /**
     * Clears the flag first, so a selection that fails is not retried.
     */
    private fun selectHomeTabIfNeeded() {
        if (needsTabReselect) {
            needsTabReselect = false
            if (findTabByName(findTabLayout()!!, "General") != currentTab) {
                selectHomeTab()
            }
        }
    }

    /**
     * Runs the stored "key_home" action only when one exists and reports that it should be shown.
     */
    private fun runHomeUpdateAction() {
        val action = ServiceManager.getService(UpdateActionRepository::class.java).getAction("key_home")
        if (action != null && action.shouldShow()) {
            ServiceManager.getService(UpdateActionExecutor::class.java).execute(action)
        }
    }

    /**
     * Undoes what onCreate and the tab setup registered: the EventBus registration, the frontier
     * listener, the account listener and the shared banner and guide managers.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatingBallViewModel.release()
        SpipeData.instance().removeAccountListener(accountListener)
        EventBus.getDefault().unregister(this)
        ServiceManager.getService(FrontierListener::class.java).removeListener(notificationListener)
        TabGuideManager.release()
        TabBannerEntranceManager.instance.release()
        CountDownBannerManager.instance.release()
    }

    /**
     * Undoes the settings registration from onViewCreated and drops any posted badge task while
     * the badge view still exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppSettingsManager.getInstance().removeListener(this)
        findView<SSImageView>(R.id.invite_contact_icon_badge)?.removeCallbacks(tabBadgeTask)
    }

    /**
     * Uses the view found by R.id.me. Without an avatar URL it falls back to the icon drawable
     * built from style nl.
     */
    private fun updateMeAvatar() {
        if (meAvatarView == null) return
        val avatarUrl = SpipeData.instance().avatarUrl
        if (avatarUrl != null) {
            meAvatarView!!.placeholder(IconDrawableBuilder.create(context, R.style.nl)).circleCrop().loadUrl(avatarUrl)
        } else {
            meAvatarView?.setImageDrawable(IconDrawableBuilder.create(context, R.style.nl))
        }
    }

    /**
     * With trends on, the slot becomes the topic tab. Otherwise the shared CategoryItem's category
     * is rewritten to "13" and its name to a string resource before the configurable tab is built.
     * The factory and the tab title later read these rewritten values.
     */
    private fun initVideoTab() {
        if (ServiceManager.getService(TrendsEntryService::class.java).getConfig().isTrendsEnabled()) {
            setupTabView(topicTabId, false)
        } else {
            videoTabController?.run {
                category = "13"
                name = BaseApplication.instance.resources.getString(R.string.agm)
            }
            setupTabView(configurableTabId, false)
        }
    }

    /**
     * Builds the center tab. Icon type 1 asks for the larger size: newTab with dimensions rm, rn,
     * rn; anything else uses the default. Its holder carries only the tab id, because
     * tabSelectionListener routes this id to onClickUgcFab and never to setupFragment.
     */
    private fun setupUgcEntry() {
        val tabLayout = findTabLayout()
        if (tabLayout == null) return

        val activity = this.activity ?: return
        val dialogType = BuzzSPModel.ugcEntranceIconType.value
        val item = if (dialogType == null || dialogType != 1) {
            findTabLayout()!!.newTab()
        } else {
            findTabLayout()!!.newTab(
                activity.resources.getDimensionPixelSize(R.dimen.rm),
                activity.resources.getDimensionPixelSize(R.dimen.rn),
                activity.resources.getDimensionPixelSize(R.dimen.rn)
            )
        }

        val customView = item.customView
        customView.id = ugcEntryTabId

        val holder = FeedTabHolder(false).apply {
            tabId = ugcEntryTabId
        }
        item.tag = holder

        findTabLayout()!!.addCustomTab(
            findView<SSImageView>(R.id.ugc_entry_icon),
            item
        )

        updateUgcEntryLayout()
    }

    /**
     * Copies the desired icon type and resource into the "current" keys, so onSettingsUpdated can
     * compare them later. Type 1 means the large layout; null or any other value means small. A
     * non-empty source is loaded from the "entrance" online icon directory with a bundled
     * fallback; otherwise the bundled drawable for the size is used.
     */
    private fun updateUgcEntryLayout() {
        val iconType = BuzzSPModel.ugcEntranceIconType.value
        val iconSource = BuzzSPModel.ugcEntranceIconRes.value
        BuzzSPModel.ugcCurrentEntranceIconType.value = iconType
        BuzzSPModel.ugcCurrentEntranceIconRes.value = iconSource

        val isSmallIcon = (iconType == null || iconType != 1)

        activity?.let { act ->
            val layoutParams = findView<SSImageView>(R.id.ugc_entry_icon)?.layoutParams as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                findView<SSImageView>(R.id.ugc_entry_icon)?.let { entryIcon ->
                    layoutParams.width = if (isSmallIcon) {
                        act.resources.getDimensionPixelSize(R.dimen.re)
                    } else {
                        act.resources.getDimensionPixelSize(R.dimen.rj)
                    }
                    layoutParams.height = if (isSmallIcon) {
                        act.resources.getDimensionPixelSize(R.dimen.rc)
                    } else {
                        act.resources.getDimensionPixelSize(R.dimen.rh)
                    }
                    layoutParams.bottomMargin = if (isSmallIcon) {
                        act.resources.getDimensionPixelSize(R.dimen.rd)
                    } else {
                        act.resources.getDimensionPixelSize(R.dimen.ri)
                    }
                    entryIcon.layoutParams = layoutParams
                }
            }

            // Moves the guide stub's bottom margin to match the icon size chosen above. This needs
            // a live view, because of the !!.
            val guideParams =
                view!!.findViewById<ViewStub>(R.id.bottom_ugc_guide_stub)?.layoutParams as? FrameLayout.LayoutParams
            if (guideParams != null) {
                view!!.findViewById<ViewStub>(R.id.bottom_ugc_guide_stub)?.let { guideStub ->
                    guideParams.bottomMargin = if (isSmallIcon) {
                        act.resources.getDimensionPixelSize(R.dimen.rg)
                    } else {
                        act.resources.getDimensionPixelSize(R.dimen.rl)
                    }
                    guideStub.layoutParams = guideParams
                }
            }
        }

        if (!TextUtils.isEmpty(iconSource)) {
            findView<SSImageView>(R.id.ugc_entry_icon)?.let {
                val fallback = if (iconType == null || iconType != 1) {
                    R.drawable.a9k
                } else {
                    R.drawable.a9l
                }
                it.asyncLocalImage(
                    iconSource,
                    fallback,
                    UgcFileDirs.onlineIconDir(activity, "entrance").absolutePath
                )
            }
        } else if (iconType == null || iconType != 1) {
            findView<SSImageView>(R.id.ugc_entry_icon)?.loadImageRes(R.drawable.a9k)
        } else {
            findView<SSImageView>(R.id.ugc_entry_icon)?.loadImageRes(R.drawable.a9l)
        }
    }

    /**
     * Runs the home update action only if no UG dialog was shown. The UGC entry is redrawn only
     * when the icon type is unchanged and the resource differs: type 1→1 with res a→b redraws,
     * while 0→1 does not, since the tab widths set in initTabs depend on the type. Both banners
     * are attempted again on every update.
     */
    override fun onSettingsUpdated() {
        val act = activity
        if (act != null && act.supportFragmentManager != null && !tryShowUgDialog()) {
            runHomeUpdateAction()
        }
        if (BuzzSPModel.ugcEntranceIconType.value == BuzzSPModel.ugcCurrentEntranceIconType.value &&
            BuzzSPModel.ugcEntranceIconRes.value != BuzzSPModel.ugcCurrentEntranceIconRes.value
        ) {
            updateUgcEntryLayout()
        }
        showFloatingBall()
        showTabBanner()
    }

    private fun getTabTitle(tabId: Int): String? {
        return tabTitles[tabId]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Runs on the main thread, as it touches the avatar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyAccountEvent(event: ProfileUpdatedEvent) {
        updateMeAvatar()
    }

    /**
     * Read back as the start position in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("extra_data", mCurPosition)
    }

    /**
     * Clears the activity flag after starting the check, so the check runs at most once per time
     * the flag is set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BuzzMainActivity.needShowActionEntranceDialog) {
            shouldShowActionEntranceDialog()
            BuzzMainActivity.needShowActionEntranceDialog = false
        }
    }

    /**
     * Sticky, so an event posted before onCreate's register is delivered during it, before any
     * view exists. If it cannot be handled yet, it is kept as pending and stays sticky for
     * initTabs. If it is handled, the sticky copy is removed. Example: "Me" posted early → pending
     * → replayed in initTabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSelectTab(event: SelectTabEvent) {
        pendingTabEvent = if (!handleSelectTab(event)) event else null
        if (pendingTabEvent == null) EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Linear scan that returns the first id whose name matches. Unknown names give null.
     */
    private fun getTabIdByName(tabName: String): Int? {
        for ((key, value) in tabTitles) {
            if (value == tabName) return key
        }
        return null
    }

    /**
     * Style 1 selects the second icon pair. Null or any other style keeps the default pair.
     */
    private fun notificationIcon(isSelected: Boolean): Int {
        val style = notificationBadgeInfo?.style
        return if (style == null || style != 1) {
            if (isSelected) R.drawable.awq else R.drawable.awr
        } else {
            if (isSelected) R.drawable.a9i else R.drawable.a9h
        }
    }

    /**
     * The visible side sends an enter event with enter_type "click", or "push" when
     * topic_click_position was "push". That key is then set to the text "NULL", so only one enter
     * counts as push. The hidden side sends the stay event described at tabShownTime.
     */
    private fun trackTabVisibility(isVisible: Boolean) {
        if (isVisible) {
            val helper = EventParamHelper(eventParamHelper, BuzzMainFragment::class.java.name)
            helper.put("enter_type", "click")
            val clickPosition = eventParamHelper.get("topic_click_position")
            if (clickPosition != null && clickPosition == "push") {
                helper.put("enter_type", clickPosition)
                eventParamHelper.put("topic_click_position", "NULL")
            }
            sendEnterTabEvent(helper)
        } else {
            val tabFrom = eventParamHelper.get("tab_from")
            if (tabFrom != null) {
                if (tabShownTime != 0L) {
                    val stayEvent = MainTabEvents.TabStayEvent(tabFrom)
                    stayEvent.mStayTime = System.currentTimeMillis() - tabShownTime
                    AsyncEventDispatcher.dispatch(context, stayEvent)
                }
                tabShownTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Ids not listed here, such as the UGC entry, leave view_tab unchanged.
     */
    private fun trackViewTab(tabId: Int) {
        when (tabId) {
            homeTabId -> eventParamHelper.put("view_tab", "home")
            notificationTabId -> eventParamHelper.put("view_tab", "notification")
            topicTabId -> eventParamHelper.put("view_tab", "topic")
            configurableTabId -> eventParamHelper.put("view_tab", "video")
            meTabId -> eventParamHelper.put("view_tab", "mine")
        }
    }

    /**
     * Dispatched from the thread pool. context is read when the runnable runs, not when it is
     * submitted.
     */
    private fun sendEnterTabEvent(helper: EventParamHelper) {
        ThreadPoolHelper.submit(Runnable {
            AsyncEventDispatcher.dispatch(context, MainTabEvents.TabEnterEvent(helper))
        })
    }

    /**
     * Done before any view exists. Registering here is what lets a sticky SelectTabEvent arrive
     * before initTabs, and the view models must be set before onViewCreated reads feedView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        if (BuzzSPModel.isDeviceRegistered.value == false) {
            registerDeviceIdListener()
        }
        LaunchMonitor.onMainFragmentCreated()
        addVisibilityEvent(pageSelectedListener)
        activity?.let { act ->
            mainViewModel = ViewModelProviders.of(act).get(MainViewModel::class.java)
            floatingBallViewModel = ViewModelProviders.of(act).get(FloatingBallViewModel::class.java)
            notificationTabController = ServiceManager.getServiceOrNull(
                com.ss.android.notification.NotificationService::class.java
            )?.getTabViewModel(act)
            notificationBadgeInfo = ServiceManager.getServiceOrNull(
                com.ss.android.notification.NotificationTabConfig::class.java
            )
        }
        // The service call runs on the IO pool; the visibility change happens back on this
        // coroutine's dispatcher.
        launch {
            val showInvite = withContext(ThreadPools.io()) {
                ServiceManager.getService(InviteContactService::class.java).isEntranceEnabled()
            }
            if (showInvite) {
                showInviteContact()
            }
        }
    }

    /**
     * Tabs are built in this order: home, topic or configurable, UGC entry, notification, Me. For
     * icon type 1, the end tabs get rn padding and tab index 4 gets width rm + 2×rn (e.g. 60 +
     * 2×10 = 80 px). Otherwise the layout is told there are 5 tabs.
     */
    private fun initTabs(selectedPosition: Int) {
        if (!isViewValid()) return

        val type = BuzzSPModel.ugcEntranceIconType.value
        if (type == null || type != 1) {
            findTabLayout()?.setTotalCount(5)
        } else {
            activity?.let {
                findTabLayout()?.setFirstLastTabPadding(
                    it.resources.getDimensionPixelSize(R.dimen.rn)
                )
                findTabLayout()?.setTabWidth(
                    4,
                    it.resources.getDimensionPixelSize(R.dimen.rm) + it.resources.getDimensionPixelSize(
                        R.dimen.rn
                    ) * 2
                )
            }
        }

        setupTabView(homeTabId, true)
        initConfigurableTab()
        setupUgcEntry()
        setupTabView(notificationTabId, false)
        setupTabView(meTabId, false)

        // The podcast guide inflates from its own stub, which must be in the view.
        context?.let {
            ServiceManager.getService(PodcastGuideService::class.java)
                .inflateGuide(it, view!!.findViewById<ViewStub>(R.id.pod_cast_guide_view)!!)
        }

        // Added before the first click, so the starting tab goes through switchToTab like any tap.
        findTabLayout()!!.addOnTabSelectedListener(tabSelectionListener)

        // The default click is skipped when a pending event exists, because the replay below
        // selects that event's tab instead; if the replay selects nothing, it is clicked then.
        if (pendingTabEvent == null) {
            val tab = findTabLayout()!!.getTabAt(selectedPosition)
            findTabLayout()!!.onClick(tab.customView)
        }

        tabsInitialized = true

        pendingTabEvent?.let {
            val tabBeforeReplay = currentTab
            handleSelectTab(it)
            // Compared by identity with the tab from before the replay. If the name is unknown, or
            // the tab is Me while logged out, the login check finishes later and currentTab is
            // still the same. The tab at selectedPosition is then clicked so some tab is shown.
            if (currentTab === tabBeforeReplay) {
                val tab = findTabLayout()!!.getTabAt(selectedPosition)
                findTabLayout()!!.onClick(tab.customView)
            }
            EventBus.getDefault().removeStickyEvent(pendingTabEvent)
        }

        // Added only now, because the listener refreshes the notification tab's data.
        ServiceManager.getService(FrontierListener::class.java).addListener(notificationListener)

        // Bound to the view's lifecycle. Each new unread count redraws the notification badge.
        notificationTabController?.unreadCountData?.observe(viewLifecycleOwner, Observer {
            updateTabBadge(notificationTabId, true, it)
        })
    }

    /**
     * The debug entry shows only in a non-release build that is in debug mode or on the debug
     * channel.
     */
    private fun setDebugViewVisible(isVisible: Boolean) {
        if (isVisible) {
            if (!GlobalState.isRelease && (DebugUtils.isDebugMode() || GlobalState.isDebugChannel)) {
                findView<TextView>(R.id.debug_text_view)!!.visibility = View.VISIBLE
                findView<TextView>(R.id.debug_text_view)!!.setOnClickListener {
                    BuzzRouter.open("//topbuzz/debug", activity)
                }
            }
        } else {
            findView<TextView>(R.id.debug_text_view)!!.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUgcPostFinished(event: UploadDoneEvent) {
        // Missing extras, or values that are not Long, give 0.
        val groupId = (event.extras?.get("group_id") as? Long) ?: 0L
        val itemId = (event.extras?.get("item_id") as? Long) ?: 0L
        val originGroupId = (event.extras?.get("origin_group_id") as? Long) ?: 0L
        val type = event.ugcType
        if (type != null) {
            // Reposts refetch the original article and may refresh the Me tab. Every other type
            // moves to home and selects the category for the send channel. A null type skips both
            // paths and only sets pendingRefresh.
            when (type) {
                UgcType.REPOST_WITH_COMMENT, UgcType.REPOST -> {
                    launch(ThreadPools.io()) {
                        try {
                            val article = BuzzArticleInfo.fetchArticleInfo(
                                apiConfig,
                                networkClient,
                                getPageContext(this@BuzzMainFragment),
                                originGroupId,
                                comeFrom = ""
                            ).await()
                            // Without a repost count no event is posted. The original's group id
                            // fills both id arguments.
                            article?.repostCount?.let { count ->
                                EventBus.getDefault().post(
                                    ArticleEvents.RepostCountChangeEvent(originGroupId, originGroupId, count, true)
                                )
                            }
                        } catch (e: Exception) {
                            // A failed fetch is only printed, so the repost count stays as it was.
                            e.printStackTrace()
                        }
                    }
                    val meTab = findTabByName(findTabLayout()!!, "Me")
                    val targetFragment = childFragmentManager.findFragmentByTag(meTab?.tag?.fragmentTag)
                    if (targetFragment != null) {
                        // Refreshes only when the Me fragment has already been created and is a
                        // profile fragment.
                        if (ServiceManager.getService(ProfileService::class.java).isProfileFragment(targetFragment)) {
                            launch {
                                ServiceManager.getService(ProfileService::class.java)
                                    .refreshProfileTab(this@BuzzMainFragment)
                            }
                        }
                    }
                }
                else -> {
                    // Switches to home first when the current fragment is not the home fragment.
                    // If that tab cannot be selected yet, the code below still looks up the home
                    // fragment.
                    if (!ServiceManager.getService(HomeTabFactory::class.java).isHomeFragment(getCurrentFragmentOrNull())) {
                        handleSelectTab(SelectTabEvent("General"))
                    }
                    val homeTab = findTabByName(findTabLayout()!!, "General")
                    val targetFragment = childFragmentManager.findFragmentByTag(homeTab?.tag?.fragmentTag)
                    if (targetFragment != null) {
                        // Each send channel maps to a category id string; any other channel gives
                        // "0".
                        val categoryId = when (event.sendChannel) {
                            UploadDoneEvent.UploadDoneSendChannel.NEARBY -> "518"
                            UploadDoneEvent.UploadDoneSendChannel.GENERAL -> "495"
                            UploadDoneEvent.UploadDoneSendChannel.LATEST -> "567"
                            UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL -> "392"
                            else -> "0"
                        }
                        (targetFragment as? HomeFragmentHost)?.selectCategory(categoryId)
                        // The published item is inserted only when both ids are positive, so the 0
                        // defaults for missing extras skip it.
                        if (groupId > 0L && itemId > 0L) {
                            launch {
                                ServiceManager.getService(HomeTabService::class.java)
                                    .insertPublishedItem(this@BuzzMainFragment, event, groupId, itemId)
                            }
                        }
                    }
                }
            }
        }
        pendingRefresh = true
    }

    /**
     * Maps an internal name to its tab id, then finds the tab. Null for unknown names.
     */
    private fun findTabByName(tabLayout: FeedTabLayout, tabName: String): FeedTab? {
        val tabId = getTabIdByName(tabName)
        return tabId?.let { findTabByPosition(tabLayout, it) }
    }

    /**
     * Only the home factory receives the fragment arguments. The other tabs build their bundles
     * from the param helper. Each factory runs only when the fragment has to be added, and any
     * service that returns nothing becomes an empty Fragment. Ids with no branch, such as the UGC
     * entry, give no transaction.
     */
    private fun setupFragment(tab: FeedTab, isInit: Boolean) {
        val bundle = arguments
        val holder = tab.tag ?: return
        val fragment = when (holder.tabId) {
            homeTabId -> replaceTabFragment(holder, isInit) {
                ServiceManager.getService(HomeTabFactory::class.java).createFragment(
                    eventParamHelper.toBundle(bundle),
                    object : HomeTag {}
                )
            }
            notificationTabId -> replaceTabFragment(holder, isInit) {
                ServiceManager.getService(com.ss.android.notification.NotificationService::class.java).run {
                    createNotificationFragment(
                        mainViewModel?.position,
                        mainViewModel?.title
                    )?.apply {
                        this.arguments = eventParamHelper.toBundle(null).apply {
                            putString("notification_source", mainViewModel?.title)
                        }
                    } ?: Fragment()
                }
            }
            topicTabId -> replaceTabFragment(holder, isInit) {
                ServiceManager.getService(TrendsEntryService::class.java).createFragment()?.apply {
                    eventParamHelper.put("enter_trends_list_position", "topic_square")
                    arguments = eventParamHelper.toBundle(null).apply {
                        putString("enter_trends_list_position", "topic_square")
                        putString("position", "main_page")
                        putString("package_id", "lynx_trends")
                        putString("card_id", "trends_list")
                        putString("api_path", "hot_word/trend")
                        putBoolean("hide_bar", true)
                    }
                } ?: Fragment()
            }
            configurableTabId -> replaceTabFragment(holder, isInit) {
                videoTabController?.run {
                    ServiceManager.getService(ConfigurableTabFragmentFactory::class.java)
                        .createFragment(eventParamHelper.toBundle(bundle), category, name)
                } ?: Fragment()
            }
            meTabId -> replaceTabFragment(holder, isInit) {
                ServiceManager.getService(ProfileService::class.java).run {
                    createProfileFragment().apply {
                        this.arguments = eventParamHelper.toBundle(null).apply {
                            putString("extra_from", "mine_tab")
                            putBoolean("is_profile_tab", true)
                            putLong("user_id", AccountHelper.getUserId())
                        }
                    }
                } ?: Fragment()
            }
            else -> null
        }
        fragment?.apply {
            commit()
            // Executed right away so a fragment just added can be found by tag as soon as this
            // returns.
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Despite its name, it matches on the holder's tabId, not the position, and returns the first
     * tab that matches or null.
     */
    private fun findTabByPosition(tabLayout: FeedTabLayout, targetTabId: Int): FeedTab? {
        return (0 until tabLayout.tabCount)
            .map { findTabLayout()!!.getTabAt(it) }
            .firstOrNull { it.tag.tabId == targetTabId }
    }

    /**
     * The start position comes from the saved state when there is one. Otherwise it comes from
     * feedView, except that a saved Me tab with no login falls back to 0. Example: feedView is Me
     * at 4 and the user is logged out → position 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        meAvatarView = view.findViewById(R.id.me)
        setupInviteContact()
        var position = 0
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("extra_data")
        } else {
            val isMeTabWithoutLogin = mainViewModel?.feedView?.tag?.tabId == meTabId &&
                !SpipeData.instance().isLogin
            if (!isMeTabWithoutLogin) {
                position = mainViewModel?.feedView?.position ?: 0
            }
        }
        mCurPosition = position
        initTabs(mCurPosition)
        registerAppListener()
        notificationTabController?.initData()
        ServiceManager.getService(HeloAmplifyDialogService::class.java).prepare()
        launch(ThreadPools.io()) {
            ServiceManager.getService(MainPageInitService::class.java).onMainViewCreated()
        }
        selectHomeTabIfNeeded()
        observePodcastStatus()
        showFloatingBall()
        showTabBanner()
    }

    /**
     * The floating ball, once the server's feed entrance setting turns it on and it was not closed.
     */
    private fun showFloatingBall() {
        // Does nothing without an AppCompatActivity or the stub.
        val act = activity as? AppCompatActivity ?: return
        val stub = rootView?.findViewById<ViewStub>(R.id.diwali_feed_entrance_view) ?: return
        // Both the server switch and today's close state must allow the ball.
        if (NearbySpModel.feedEntranceConfig.value.isEnabled && NearbySpModel.floatingBallStateConfig.value.todayFeedEntranceCanShow) {
            FloatingBallPreloader.init(stub, act)
            val model = ViewModelProviders.of(act).get(EntranceViewModel::class.java)
            (stub.inflate() as FloatingBallView).show(act, model)
            // Registers an observer each time the ball is shown.
            observeEntranceBanner(act, model)
        }
    }

    /**
     * The tab banner entrance over the bottom tabs, while the tab banner setting's task is in its
     * entrance time: a tap opens the task's link, close shuts it, and with auto hide on it goes
     * after auto_hide_time. With the seckill setting on, the count-down banner counts to its start.
     */
    private fun showTabBanner() {
        val config = NearbySpModel.tabBannerConfigKey.value
        val task = config.banner ?: return
        // Times are compared in seconds. An entranceEndTime of 0 or less means there is no end.
        // Example: start 1000, end 0 → shown at any time from second 1000 on.
        val now = System.currentTimeMillis() / 1000
        if (now < task.entranceStartTime || (task.entranceEndTime > 0 && now > task.entranceEndTime)) return
        val stub = rootView?.findViewById<ViewStub>(R.id.tab_banner_entrance_view) ?: return
        val view = stub.inflate() as TabBannerActivityEntranceView
        view.tabBannerInfo = task
        view.show = true
        // The view is stored in the manager so code outside this fragment can reach the shown
        // entrance.
        TabBannerEntranceManager.entranceView = view
        view.findViewById<SSImageView>(R.id.tab_banner_image)?.loadImage(task.image?.urlList?.firstOrNull()?.url)
        view.findViewById<TextView>(R.id.tab_banner_title)?.text = task.title
        // Shared by the close button and the auto hide, so both leave the view in the same hidden
        // state.
        val hide = Runnable {
            view.show = false
            view.visibility = View.GONE
        }
        view.setOnClickListener {
            BuzzEvents.TabBannerClick(task.type, task.logExtra).send()
            com.bytedance.i18n.router.openUrl(task.link, it.context)
        }
        view.findViewById<View>(R.id.tab_banner_close)?.setOnClickListener {
            BuzzEvents.TabBannerShut(task.type, task.logExtra).send()
            hide.run()
        }
        if (config.enableAutoHide) {
            // autoHideTime is passed to postDelayed as is, so it is read as milliseconds.
            view.postDelayed(hide, config.autoHideTime)
        }
        val seckill = NearbySpModel.seckillBannerConfigKey.value
        if (seckill.enableSeckillBanner) {
            // The count-down banner appears only when the tab banner itself passed its time
            // checks.
            val banner = rootView?.findViewById<ViewStub>(R.id.count_down_banner_view)?.inflate() as? CountDownBannerView
            banner?.show(seckill, task)
        }
    }

    /**
     * The ball closed toward the Me tab (home guide on): after the banner's delay its guide text
     * points at the tab, and a tap opens the entrance's landing page.
     */
    private fun observeEntranceBanner(act: AppCompatActivity, model: EntranceViewModel) {
        model.entrance.observe(viewLifecycleOwner, Observer { banner ->
            val anchor = rootView?.findViewById<View>(R.id.buzz_tab_id_me)
            if (banner == null || anchor == null) return@Observer
            // banner.timestamp is used as the postDelayed delay, in milliseconds. A null banner or
            // a missing anchor shows nothing.
            anchor.postDelayed({
                HomeBannerPopup(act, anchor, EventParamHelper(eventParamHelper, "HomeBannerPopup"), "HomeBannerPopup",
                    GuideOption(title = banner.text, arrowDirection = ArrowDirection.DOWN)) {
                    com.bytedance.i18n.router.openUrl(NearbySpModel.feedEntranceConfig.value.landingUrl, act)
                }.tryShow()
            }, banner.timestamp)
        })
    }

    /**
     * Home, topic and Me titles come from string resources, the configurable title from
     * videoTabController, and the notification title depends on the badge style. Ids not listed
     * here return without a title.
     */
    private fun setTabTitle(tabId: Int, textView: SSTextView) {
        var title: String? = null
        when (tabId) {
            homeTabId -> {
                title = context?.resources
                    ?.getString(R.string.ej)
                textView.text = title
            }
            topicTabId -> {
                title = context?.resources
                    ?.getString(R.string.ei)
                textView.text = title
            }
            configurableTabId -> {
                title = videoTabController?.name
                textView.text = title
            }
            notificationTabId -> {
                title = if (notificationBadgeInfo?.style == 1) {
                    context?.resources?.getString(R.string.a2j)
                } else {
                    context?.resources?.getString(R.string.ep)
                }
                textView.text = title
            }
            meTabId -> {
                title = context?.resources
                    ?.getString(R.string.el)
                textView.text = title
            }
            else -> return
        }
        postTabTextRefresh(textView)
    }

    /**
     * Forwards the result to the current tab's fragment, found by tab id text, and then to the UG
     * dialog service.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.findFragmentByTag("${currentTab?.tag?.tabId}")
            ?.onActivityResult(requestCode, resultCode, data)
        ServiceManager.getService(UgDialogService::class.java).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reports the layout when the root or bottom tab id is missing, but still returns the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.rl, container, false)
        if (view != null) {
            val hasRootView = view.findViewById<View>(R.id.buzz_main_root_view) != null
            val hasBottomTab = view.findViewById<View>(R.id.bottom_tab) != null
            if (!hasRootView || !hasBottomTab) {
                LayoutInflateMonitor.report(view, "buzz_main_fragment")
            }
        }
        return view
    }

    /**
     * An existing fragment gets a show or hide transaction. A missing one is added under the tab's
     * tag when selected; otherwise null is returned, since there is nothing to hide. Example:
     * first visit to Me → add; leave → hide; return → show without calling the factory, so the
     * fragment keeps its state. The caller commits.
     */
    private fun replaceTabFragment(
        tabHolder: FeedTabHolder,
        isSelected: Boolean,
        factory: () -> Fragment
    ): FragmentTransaction? {
        return childFragmentManager.findFragmentByTag(tabHolder.fragmentTag)?.let {
            if (isSelected) {
                childFragmentManager.beginTransaction().show(it)
            } else {
                childFragmentManager.beginTransaction().hide(it)
            }
        } ?: if (isSelected) {
            childFragmentManager.beginTransaction().add(R.id.container, factory(), tabHolder.fragmentTag)
        } else null
    }

    private fun updateTabBadge(tabId: Int, isVisible: Boolean, tabBadgeValue: Int?) {
        if (tabId == notificationTabId) {
            try {
                // The notification count is also pushed to the launcher badge, with null as 0. Any
                // exception is ignored so the tab badge below still updates.
                ServiceManager.getService(BadgeUpdater::class.java)
                    .updateBadge(context, tabBadgeValue ?: 0)
            } catch (e: Exception) {
            }
        }

        val tabLayout = findTabLayout() ?: return
        val findTab = findTabByPosition(tabLayout, tabId) ?: return
        val tabHolder = findTab.tag ?: return

        if (!isVisible) {
            tabHolder.badgeViewV2.visibility = View.GONE
            tabHolder.badgeDotView.visibility = View.GONE
            return
        }

        // Only the notification tab with a count above 0 shows the number badge, which is drawn
        // with 1 at an 11.5dp size. Example: count 0 → both badges hidden; count 5 → number badge
        // shown.
        if (tabId == notificationTabId && (tabBadgeValue ?: 0) > 0) {
            tabHolder.badgeDotView.visibility = View.GONE
            tabHolder.badgeViewV2.visibility = View.VISIBLE
            tabHolder.badgeViewV2.run {
                setStrokeWidth(1.5f)
                setStrokeColor(Color.WHITE)
                MsgViewUtils.showMsg(this, 1, UIUtils.dp2px(11.5f, context).toInt(), Color.parseColor("#ff394b"))
            }
            return
        }

        tabHolder.badgeDotView.visibility = View.GONE
        tabHolder.badgeViewV2.visibility = View.GONE
    }

    /**
     * The tab's custom view id becomes the tab id, and fragmentTag becomes the id's text.
     * getCurrentArticleInfo and onActivityResult rebuild that same text from currentTab. Titles
     * appear only when bottomTabAddText is on.
     */
    private fun setupTabView(tabId: Int, isSelected: Boolean, isInit: Boolean = true) {
        val tab = findTabLayout()?.newTab() ?: return
        val customView = tab.customView
        customView.id = tabId

        val holder = FeedTabHolder(isInit).apply {
            this.tabId = tabId
            tabView = tab.customView
            iconView = tab.customView.mTabIcon
            textView = tab.customView.mTabText

            if (BuzzSPModel.bottomTabAddText.value) {
                setTabTitle(tabId, tab.customView.mTabText)
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }

            badgeViewV2 = tab.customView.mBadgeView
            badgeDotView = tab.customView.mBadgeDot
            fragmentTag = tabId.toString()
        }
        tab.tag = holder

        // Besides drawing the unselected icon, this sets mCurPosition and feedView and runs the
        // hidden side of the tracking. While initTabs builds the tabs, they point at the most
        // recently built tab until the first click.
        updateTabState(tab, false) // 更新 Tab 显示状态
    }

    /**
     * Selecting a tab sets view_tab. Deselecting copies view_tab into tab_from, so the stay event
     * names the tab being left. The configurable branch needs videoTabController, which
     * initConfigurableTab sets before that tab is built.
     */
    private fun updateTabState(tab: FeedTab, isSelected: Boolean) {
        mCurPosition = tab.position
        mainViewModel?.feedView = tab
        tab.tag?.let { holder ->
            when (holder.tabId) {
                homeTabId -> {
                    setTabIconDrawable(holder.iconView, isSelected, R.drawable.auq, R.drawable.aup)
                    if (isSelected) eventParamHelper.put(
                        "view_tab",
                        "home"
                    ) else eventParamHelper.put("tab_from", eventParamHelper.get("view_tab"))
                }
                notificationTabId -> {
                    setTabIconDrawable(holder.iconView, isSelected, notificationIcon(true), notificationIcon(false))
                    // with_tips records whether unread items existed when the tab was selected.
                    // Deselecting always writes the no-dot value.
                    if (isSelected) {
                        eventParamHelper.put("view_tab", "notification")
                        eventParamHelper.put(
                            "with_tips",
                            if ((notificationTabController?.unreadCount ?: 0) > 0) EventDefine.TabBadge.WITH_RED_DOT else EventDefine.TabBadge.WITH_OUT_RED_DOT
                        )
                    } else {
                        eventParamHelper.put("tab_from", eventParamHelper.get("view_tab"))
                        eventParamHelper.put(
                            "with_tips",
                            EventDefine.TabBadge.WITH_OUT_RED_DOT
                        )
                    }
                }
                topicTabId -> {
                    setTabIconDrawable(holder.iconView, isSelected, R.drawable.auz, R.drawable.auy)
                    if (isSelected) eventParamHelper.put(
                        "view_tab",
                        "topic"
                    ) else eventParamHelper.put("tab_from", eventParamHelper.get("view_tab"))
                }
                configurableTabId -> {
                    val icons = BottomTabStyleProvider.getTabIcons(videoTabController!!)
                    setTabIconDrawable(holder.iconView, isSelected, icons.first, icons.second)
                    if (isSelected) eventParamHelper.put(
                        "view_tab",
                        "video"
                    ) else eventParamHelper.put("tab_from", eventParamHelper.get("view_tab"))
                }
                meTabId -> {
                    updateMeTabAsync(holder, isSelected)
                    if (isSelected) eventParamHelper.put(
                        "view_tab",
                        "mine"
                    ) else eventParamHelper.put("tab_from", eventParamHelper.get("view_tab"))
                    setMeAvatarIcon(holder.iconView)
                }
            }
            holder.iconView.isSelected = isSelected
            // Runs last, so the visibility tracking sees the view_tab or tab_from value just
            // written.
            trackTabVisibility(isSelected)
        }
    }

    /**
     * Loads the vector icon from application resources and picks the selected or unselected id.
     */
    private fun setTabIconDrawable(view: ImageView, isSelected: Boolean, selectedIcon: Int, unselectedIcon: Int) {
        view.setImageDrawable(
            androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(
                AppInit.sApplication.resources,
                if (!isSelected) unselectedIcon else selectedIcon,
                null
            )
        )
    }

    /**
     * With a login, the callback runs at once with true. Otherwise it runs later on the main
     * dispatcher with the login state read then, and it never runs if no activity is attached.
     */
    private fun verifyJumpToMeTab(onReturn: (checkAccount: Boolean) -> Unit) {
        if (SpipeData.instance().isLogin) {
            onReturn.invoke(true)
        } else {
            activity?.let {
                CoroutineScope(ThreadPools.main()).launch {
                    onReturn.invoke(SpipeData.instance().isLogin)
                }
            }
        }
    }

    private fun setMeAvatarIcon(iconView: ImageView) {
        floatingBallViewModel.floatingBallData.observe(viewLifecycleOwner, Observer { })
    }

    private fun postTabTextRefresh(textView: SSTextView) {
        textView.post {

        }
    }

    /**
     * The login state is read on the IO pool. Logged in: the avatar is loaded round, and a
     * selected tab gets a background and 3dp padding (2dp otherwise), animated over 100 ms. The
     * account listener is added so a later auth result redraws the tab. Logged out: the listener
     * is removed and the default icons are drawn.
     */
    private fun updateMeTabAsync(tab: FeedTabHolder, isSelected: Boolean) {
        launch(ThreadPools.main()) {
            val needShowMeAvatar = withContext(ThreadPools.io()) {
                SpipeData.instance().isLogin
            }
            if (needShowMeAvatar) {
                (tab.iconView as? SSImageView)?.placeholder(
                    R.drawable.a0y
                )?.circleCrop()?.loadUrl(SpipeData.instance().avatarUrl)

                if (isSelected) {
                    tab.iconView.setBackgroundResource(R.drawable.qf)
                    AnimatorUtils.animatePadding(
                        tab.iconView, DimensionUtils.dp2px(
                            tab.iconView.context,
                            3f
                        ), 100
                    )
                } else {
                    tab.iconView.setBackgroundResource(0)
                    AnimatorUtils.animatePadding(
                        tab.iconView, DimensionUtils.dp2px(
                            tab.iconView.context,
                            2f
                        ), 100
                    )
                }
                SpipeData.instance().addAccountListener(accountListener)
            } else {
                SpipeData.instance().removeAccountListener(accountListener)
                tab.iconView.setBackgroundResource(0)
                setTabIconDrawable(
                    tab.iconView,
                    isSelected,
                    R.drawable.auh,
                    R.drawable.aug
                )
            }
        }
    }

    /**
     * Holds the view weakly so a posted task does not keep it alive. It does nothing if no view
     * was set or the view has been collected.
     */
    class DelayedVisibilityTask : Runnable {
        var viewRef: WeakReference<SSImageView>? = null
        var visibleOnRun: Boolean = false

        override fun run() {
            viewRef?.get()?.visibility = if (visibleOnRun) View.VISIBLE else View.INVISIBLE
        }
    }
}
