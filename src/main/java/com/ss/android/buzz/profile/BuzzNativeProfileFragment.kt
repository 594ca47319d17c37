/*
 * Shows a user's profile page as a fragment with a status view, a title bar, a collapsing header
 * and a tab pager of feed fragments. onCreate reads the launch arguments into fields and event
 * parameters. onViewCreated builds the title presenter, wires the views, observes the view model
 * shared by the activity and starts the first load. Loads go through
 * refreshPageWithSignStateVerify and refreshProfile into the view model, and the results come back
 * through the profileHolder LiveData, whose status picks a full render or a partial header or feed
 * update. EventBus events for posts, deletes, follows and blocks change the cached post count or
 * trigger new loads.
 */
package com.ss.android.buzz.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.core.DebugConfig
import com.ss.android.application.app.core.PageVisitRecorder
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.application.social.account.manager.AccountManager
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.ProfileLaunchService
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.avatar.AvatarUpdateEvent
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEventModels
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.BuzzAfterPostEvent
import com.ss.android.buzz.eventbus.BuzzBlockUserEvent
import com.ss.android.buzz.eventbus.BuzzDeleteEvent
import com.ss.android.buzz.eventbus.BuzzFollowEvent
import com.ss.android.buzz.eventbus.BuzzInsertCardsEvent
import com.ss.android.buzz.eventbus.BuzzProfileUpdateEvent
import com.ss.android.buzz.eventbus.BuzzRefreshProfileEvent
import com.ss.android.buzz.eventbus.BuzzRemoveFollowerEvent
import com.ss.android.buzz.eventbus.SelectTabEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.home.HomeTabStyleService
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.BuzzProfileHeaderView
import com.ss.android.buzz.profile.header.isSelf
import com.ss.android.buzz.profile.helper.getDefaultTabs
import com.ss.android.buzz.profile.helper.setCurrentTabByIndex
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitlePresenter
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitleView
import com.ss.android.buzz.profile.view.status.BuzzProfilePageStatusPresenter
import com.ss.android.buzz.profile.view.status.BuzzProfilePageStatusView
import com.ss.android.buzz.frontier.ReviewPassEvent
import com.ss.android.buzz.service.AppFeatureService
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.settings.AppSettings
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.UIUtils
import com.ss.android.uilib.viewpager.ViewPagerFixed
import com.ss.android.utils.ExceptionHelper
import com.ss.android.utils.app.CountFormatter
import id.co.quavinia.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as a login result listener and a visibility listener; it registers itself with
 * EventBus and the auth notifier, and removes itself from both in onDestroyView.
 */
class BuzzNativeProfileFragment : BuzzAbsFragment(), CallOfLayerInfo, AuthResultListener, VisibilityEvent {
    /**
     * Makes sure only the first matching BuzzInsertCardsEvent reloads the whole profile; later
     * insertions only change the count.
     */
    private var cardsInserted = false
    /**
     * Set at the end of onCreate; onDestroyView subtracts it from the current time to get the stay
     * time.
     */
    private var createTime = 0L
    private var logPb: String? = null
    /**
     * Null until observeViewModel runs with an attached activity. Every use goes through ?., so
     * calls made before that do nothing.
     */
    var profileViewModel: BuzzProfileLiveDataHolder? = null
        private set
    /**
     * Read from "extra_action"; when true, setupData calls reportTabView.
     */
    private var triggerAction = false
    /**
     * Starts from the "user_id" argument. refreshProfile and refreshProfileHeader replace it, and
     * so does refreshPageWithSignStateVerify when the bound account id differs.
     */
    var userId = 0L
    private var fromSource: String? = null
    private var dialog: AlertDialog? = null
    private var titlePresenter: BuzzNativeProfileTitlePresenter? = null
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Recomputed with isAccountBound each time userId changes, and also in onAuthResult and
     * updateHeader, so it follows the latest loaded id.
     */
    var isSelfProfile = false
    private var isProfileTab = false
    /**
     * Keeps a callback that arrives before the title presenter exists; initPresentersAndHeader
     * passes it to the presenter's constructor.
     */
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Zero means no request has been timed yet, and reportProfileOnce sends nothing in that case.
     */
    private var refreshStartTime = 0L
    private val appSettings: AppSettings = ServiceFactory.getService(AppSettings::class.java)
    /**
     * One-shot flag: handleProfileChange clears it after the first profile-show report.
     */
    private var shouldReportProfile = true
    /**
     * The tab list currently shown. bindTabsAndPager replaces its contents, and the adapter keeps
     * its own copy through setTabs.
     */
    val topTabs: MutableList<TopTab> = ArrayList()
    private val statusPresenter = BuzzProfilePageStatusPresenter()
    /**
     * Limits the automatic enter-homepage report to the first onResume.
     */
    private var firstResume = true
    private var enterFrom = ""
    private var autoSendEnterHomepage = true
    /**
     * Stays -1 until the selectedTab LiveData emits; onDestroyView passes it to reportStayTime.
     */
    private var selectedTabIndex = -1
    private val videoService by lazy { ServiceFactory.getService(AppFeatureService::class.java) }
    /**
     * A single listener instance. bindTabsAndPager clears the pager's listeners before adding it,
     * so it is never attached twice.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // -1 means no page has been selected yet, so there is no previous feed to hide.
        private var lastPosition = -1

        override fun onPageSelected(position: Int) {
            // Ignores positions beyond the current tab list, for example after the tabs were
            // replaced with a shorter list.
            if (position >= topTabs.size) {
                return
            }
            // Hides the old feed before showing the new one: going from page 0 to page 1 calls
            // onHiddenChanged(true) on feed 0, then onHiddenChanged(false) on feed 1.
            if (lastPosition >= 0) {
                getMainFeedFragment(lastPosition)?.onHiddenChanged(true)
            }
            val currentMainFeedFragment = getMainFeedFragment(position)
            currentMainFeedFragment?.onHiddenChanged(false)
            val categoryId = currentMainFeedFragment?.getCategory()
            val isDaBaoMainPage = categoryId == "556"
            // The pager background follows the category of the selected feed
            activity?.let {
                requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager).setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        if (isDaBaoMainPage) R.color.profile_pager_bg_special else R.color.profile_pager_bg
                    )
                )
            }
            // Reports the selection through the reporter, using the adapter and the new position.
            setTabSelected(pagerAdapter, position)
            lastPosition = position
            // Tells the shared view model which feed fragment is now in front. It may be null when
            // the page is not a MainFeedFragment.
            profileViewModel?.setFragment(currentMainFeedFragment)
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    /**
     * Publishes a BuzzProfileUpdateEvent through the view model's LiveData. Without a profile, or
     * when the profile has no userId, the fragment's current userId is used. clearProfile, for
     * example, posts the current id with no profile and fromChangeTab = true.
     */
    fun postProfileUpdate(profile: BuzzProfile? = null, fromChangeTab: Boolean = false) {
        profileViewModel?.profileUpdateEvent?.setValue(
            BuzzProfileUpdateEvent(
                profile?.userId ?: userId,
                true,
                profile = profile,
                fromChangeTab = fromChangeTab
            )
        )
    }

    private fun reportTabView(from: String?) {
        mEventParamHelper.putString("view_tab", "mine")
    }

    /**
     * Picks the page state in a fixed order: a blocked profile wins over a banned one (userStatus
     * 0). Only the normal content state binds the title, the header and the tabs. A profile that
     * is both blocked and banned shows the blocked state.
     */
    fun renderProfile(profile: BuzzProfile) {
        if (profile.isBlockedByProfile) {
            setupStatus(BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE, profile)
        } else if (profile.userStatus == 0) {
            setupStatus(BuzzProfilePageStatusView.Status.BANNED_STATE, profile)
        } else {
            setupStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE, profile)
            updateTitle(profile)
            updateHeader(profile, true)
            bindTabsAndPager(profile)
        }
    }

    /**
     * Builds one title per tab, in tab order, so the titles line up with the adapter pages. The
     * post tab gets the formatted post count appended unless the loaded profile is blocking. Tabs
     * whose name is null or empty fall back to resource strings by tab id, and an unknown id gets
     * an empty title.
     */
    private fun bindTabs(tabs: List<TopTab>, postCount: Long) {
        var count = postCount
        // Clamps negative counts, so a count of -1 after deletes is shown as 0.
        if (count < 0L) {
            count = 0L
        }
        // Titles are bound only while the fragment is active, the pager view exists and an adapter
        // has been created. Otherwise nothing is bound and an error carrying the current stack
        // trace is reported.
        if (isActive() && view?.requireViewById<ViewPagerFixed>(R.id.profile_viewpager) != null && pagerAdapter != null) {
            val titleList = ArrayList<String>()
            for (tab in tabs) {
                val showName: String? = if (tab.id == "post") {
                    if (profileViewModel?.profileHolder?.value?.profile?.isBlockingProfile == true) {
                        tab.showName
                    } else {
                        tab.showName + " " + CountFormatter.format(context, count)
                    }
                } else {
                    tab.showName
                }
                val title = if (showName.isNullOrEmpty()) {
                    when (tab.id) {
                        "saved" -> getString(R.string.a8q)
                        "album" -> getString(R.string.a8p)
                        "post" -> getString(R.string.ac5) + " " + CountFormatter.format(context, count)
                        else -> ""
                    }
                } else {
                    showName
                }
                titleList.add(title)
            }
            val viewPager = requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager)
            // Attaches the adapter only if the pager has none yet; an adapter that is already
            // attached is kept.
            if (viewPager.adapter == null) {
                if (pagerAdapter == null) {
                    pagerAdapter = TabPagerAdapter(viewPager.id, eventParamHelper, childFragmentManager)
                }
                viewPager.adapter = pagerAdapter
            }
            val slidingTabs = requireView().requireViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
            // Gives the tab strip the pager together with the freshly built titles, so the tab
            // labels pick up new counts.
            slidingTabs.setViewPager(viewPager, titleList)
            slidingTabs.setTabPadding(5.0f)
            return
        }
        // Builds the error text from the current pager view and adapter, followed by the stack
        // trace of a new Throwable, which shows the call path that got here.
        val message = "nativeprofile exception: viewpager=" + view?.requireViewById<ViewPagerFixed>(R.id.profile_viewpager) +
            ", adapter=" + pagerAdapter + " \n" + Log.getStackTraceString(Throwable())
        ErrorReporter.report(Exception(message))
    }

    /**
     * Forwards the state to the status presenter. When a profile is given, the title is bound to
     * it first. The blocked state keeps the content container visible but hides the app bar and
     * pager and shows only the title bar. The start, loading, no-user, banned and error states
     * hide the whole content container.
     */
    private fun setupStatus(status: BuzzProfilePageStatusView.Status, profile: BuzzProfile? = null) {
        statusPresenter.showStatus(status, profile)
        if (profile != null) {
            titlePresenter?.bindProfile(profile, isProfileTab)
            titlePresenter?.updateScroll(1.0f, 0)
        }
        when (status) {
            BuzzProfilePageStatusView.Status.CONTENT_STATE -> {
                requireView().requireViewById<CoordinatorLayout>(R.id.profile_content_view).visibility = View.VISIBLE
                requireView().requireViewById<AppBarLayout>(R.id.profile_app_bar_layout).visibility = View.VISIBLE
                requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager).visibility = View.VISIBLE
            }
            BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE -> {
                requireView().requireViewById<CoordinatorLayout>(R.id.profile_content_view).visibility = View.VISIBLE
                requireView().requireViewById<AppBarLayout>(R.id.profile_app_bar_layout).visibility = View.GONE
                requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager).visibility = View.GONE
                requireView().requireViewById<BuzzNativeProfileTitleView>(R.id.profile_title_bar).visibility = View.VISIBLE
            }
            BuzzProfilePageStatusView.Status.START_STATE,
            BuzzProfilePageStatusView.Status.LOADING_STATE,
            BuzzProfilePageStatusView.Status.NO_USER_STATE,
            BuzzProfilePageStatusView.Status.BANNED_STATE,
            BuzzProfilePageStatusView.Status.ERROR_STATE ->
                requireView().requireViewById<CoordinatorLayout>(R.id.profile_content_view).visibility = View.GONE
            else -> {
            }
        }
    }

    /**
     * Stores the callback for a presenter created later and also hands it to the current
     * presenter, if one exists.
     */
    private fun setRetryCallback(callback: (() -> Unit)?) {
        pendingCallback = callback
        titlePresenter?.callback = callback
    }

    /**
     * The own-homepage flag is computed from the "user_id" argument, not from the current userId
     * field, and falls back to 0 when the argument is missing.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        helper.putString("View", "HomePage")
        helper.putString("View Tab", "mine")
        helper.putString("view_tab", "mine")
        val ownHomePage = AccountServiceHolder.accountService.isAccountBound(arguments?.getLong("user_id") ?: 0L)
        helper.putString("homepage_type", if (ownHomePage) "own_user_homepage" else "other_user_homepage")
        helper.putInt("is_self_homepage", if (ownHomePage) 1 else 0)
    }

    /**
     * Acts only on a successful login that belongs to the shown profile. The header and tip guide
     * are refreshed right away, while the dialog is dismissed and the profile reloaded only if the
     * account service reports a logged-in state.
     */
    override fun onAuthResult(success: Boolean, action: Int, result: LoginInfo?) {
        isSelfProfile = AccountServiceHolder.accountService.isAccountBound(userId)
        if (success && isSelfProfile) {
            requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).refreshProfile()
            titlePresenter?.setTipGuide(isProfileTab)
            if (AccountServiceHolder.accountService.isLoggedIn()) {
                dialog?.dismiss()
                refreshProfileData()
            }
        }
    }

    /**
     * Returns true for touches outside the pager's screen rect. For touches inside it, returns
     * true only when the tab strip reports the pager scroll as idle and tab operation as enabled.
     * For example, a touch inside the pager during a page swipe returns false.
     */
    fun isTouchInPager(ev: MotionEvent): Boolean {
        val rawX = ev.rawX.toInt()
        val rawY = ev.rawY.toInt()
        val contains = UIUtils.getViewRect(requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager))
            .contains(rawX, rawY)
        var result = true
        if (contains) {
            val slidingTabs = requireView().requireViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
            if (slidingTabs.isViewPagerScrollIdle && slidingTabs.isOperationEnabled) {
                return result
            }
            result = false
        }
        return result
    }

    /**
     * Records a page visit when the page becomes hidden, and enables following in the header only
     * while the page is visible.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            PageVisitRecorder.record(1, "profile")
        }
        view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.setFollowEnabled(visible)
        titlePresenter?.updateVisibility(visible)
    }

    /**
     * Every reload goes through the login check, using the current userId.
     */
    private fun refreshProfileData() {
        refreshPageWithSignStateVerify(userId)
    }

    private fun clearProfile() {
        postProfileUpdate(fromChangeTab = true)
    }

    /**
     * The title layout runs after the presenter has been created in initPresentersAndHeader,
     * because it attaches that presenter to its view.
     */
    private fun initViews() {
        initPageStatusLayout()
        initTitleLayout()
        initAppBarLayout()
        initSwipeLayout()
    }

    /**
     * observeViewModel must run first because it assigns profileViewModel. If it did not,
     * refreshProfile's call into the view model would be skipped.
     */
    private fun setupData() {
        if (triggerAction) {
            reportTabView(fromSource)
        }
        observeViewModel()
        refreshProfileData()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.showState = false
    }

    /**
     * The retry action stops the refresh spinner and shows a toast when offline, and reloads
     * otherwise. The first state is content for one's own profile and start for other users.
     */
    private fun initPageStatusLayout() {
        statusPresenter.attachView(view?.requireViewById<BuzzProfilePageStatusView>(R.id.page_status))
        statusPresenter.retryAction = {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                activity?.let {
                    ToastUtils.show(it.resources.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                }
                requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            } else {
                refreshProfileData()
            }
        }
        if (isSelfProfile) {
            setupStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE)
        } else {
            setupStatus(BuzzProfilePageStatusView.Status.START_STATE)
        }
    }

    private fun initTitleLayout() {
        titlePresenter?.attachView(requireView().requireViewById<BuzzNativeProfileTitleView>(R.id.profile_title_bar))
        titlePresenter?.eventHelper = eventParamHelper
        titlePresenter?.gpChannel = appSettings.isGpChannel()
    }

    /**
     * The offset listener controls pull-to-refresh enablement and the title bar's scroll state.
     * The header also gets the event helper and starts loading its banner here.
     */
    private fun initAppBarLayout() {
        requireView().requireViewById<AppBarLayout>(R.id.profile_app_bar_layout)
            .addOnOffsetChangedListener(BuzzNativeProfileFragmentAppBarListener())
        requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).setEventParamHelper(eventParamHelper)
        requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).loadAdBanner()
    }

    /**
     * Moves the app bar back to its expanded position by zeroing the behavior offset. Nothing
     * happens if the layout params do not carry an AppBarLayout.Behavior.
     */
    private fun resetAppBarOffset() {
        val layoutParams = view?.findViewById<AppBarLayout>(R.id.profile_app_bar_layout)?.layoutParams
        val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.topAndBottomOffset = 0
        }
    }

    /**
     * The enter-homepage event is sent here once, only for other users' profiles, and only if the
     * "is_auto_send_enter_homepage" argument did not turn it off.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.showState = true
        if (autoSendEnterHomepage && firstResume && !isSelfProfile) {
            firstResume = false
            reportTabExposure(false)
        }
    }

    /**
     * The order matters: the presenter is built with any pending callback and given to the header
     * before the views are wired and data is loaded. Registration is checked first so the fragment
     * is not registered on EventBus twice.
     */
    private fun initPresentersAndHeader() {
        val updateDialogShow: Boolean = BuzzSPModel.updateDialogShow.value
        titlePresenter = BuzzNativeProfileTitlePresenter(this, updateDialogShow, callback = pendingCallback)
        requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).titleViewPresenter = titlePresenter
        initViews()
        setupData()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        addVisibilityEvent(this)
    }

    /**
     * Pull-to-refresh scales the header's image and ends its progress indicator 88 dp down. A
     * refresh while offline only shows a toast and stops the spinner. Otherwise the pull is
     * flagged in the view model before the profile reloads.
     */
    private fun initSwipeLayout() {
        val swipeLayout = requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout)
        swipeLayout.setScaleView(
            requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).getScaleView() as ImageView
        )
        swipeLayout.setSize(1)
        context?.let {
            swipeLayout.setProgressViewEndTarget(false, UIUtils.dp2px(it, 88).toInt())
        }
        swipeLayout.setOnRefreshListener {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                activity?.let {
                    ToastUtils.show(it.resources.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                }
                requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            } else {
                profileViewModel?.pullRefresh?.setValue(true)
                refreshProfileData()
            }
        }
    }

    /**
     * Undoes the registrations made in initPresentersAndHeader and onCreateView. For other users'
     * profiles, it reports the stay time since onCreate; for example, created at 10000 ms and
     * destroyed at 25000 ms reports 15000.
     */
    override fun onDestroyView() {
        requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).unregister()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        AccountManager.getAuthNotifier().removeListener(this)
        if (!isSelfProfile) {
            BuzzProfileEventReporter.reportStayTime(
                mEventParamHelper,
                selectedTabIndex,
                System.currentTimeMillis() - createTime,
                profileViewModel?.profileHolder?.value?.profile?.isFollowing == true
            )
        }
    }

    /**
     * Binds an empty BuzzProfile with fromChangeTab false, which clears the header without sending
     * a timing report.
     */
    private fun clearHeader() {
        updateHeader(BuzzProfile(), false)
    }

    /**
     * Fits the blurred backgrounds, the toolbar, the title layout and the influence background to
     * the status bar, and switches the status bar to dark icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.fitTitleBar(
            this,
            view?.requireViewById<SSImageView>(R.id.blur_bg),
            view?.requireViewById<SSImageView>(R.id.blur_shape_bg),
            view?.requireViewById<Toolbar>(R.id.profile_toolbar)
        )
        ImmersionBar.fitTitleBarMargin(this, view?.requireViewById<ConstraintLayout>(R.id.profile_title_layout))
        ImmersionBar.fitStatusBarView(this, view?.requireViewById<SSImageView>(R.id.iv_influence_bg))
        ImmersionBar.of(this)?.darkFont(true)?.commit()
    }

    /**
     * The view model is scoped to the activity, so it is shared with other fragments of that
     * activity. If the fragment is detached, no observers are registered. profileHolder is
     * observed with this fragment as owner; every other signal uses the view's lifecycle as owner.
     */
    private fun observeViewModel() {
        val activity = activity ?: return
        // Both this provider and the one used for titleCallback below read the activity's
        // ViewModelStore, so they return the same BuzzProfileViewModelImpl instance.
        profileViewModel = ViewModelProviders.of(activity).get(BuzzProfileViewModelImpl::class.java)
        profileViewModel?.profileHolder?.observe(this, Observer { profileHolder ->
            when (profileHolder.status) {
                BuzzProfileHolder.Status.FULL_REFRESH -> {
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                    profileHolder.profile?.let { profile ->
                        renderProfile(profile)
                    }
                }
                BuzzProfileHolder.Status.JUST_MODIFY_HEADER -> {
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                    profileHolder.profile?.let { profile ->
                        updateHeader(profile, true)
                        updateTitle(profile)
                    }
                }
                BuzzProfileHolder.Status.JUST_MODIFY_FEED -> {
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                    profileHolder.profile?.let { profile ->
                        bindTabsAndPager(profile)
                    }
                }
                // A network error reports the timing with firstRequest 0 and switches to the error
                // state. A cancel, by contrast, keeps whatever is shown.
                BuzzProfileHolder.Status.NET_ERROR -> {
                    reportProfileOnce(false)
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                    setupStatus(BuzzProfilePageStatusView.Status.ERROR_STATE)
                }
                BuzzProfileHolder.Status.NET_CANCEL -> {
                    reportProfileOnce(false)
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                }
                // A cancelled account check shows the no-user state.
                BuzzProfileHolder.Status.ACCOUNT_CANCEL -> {
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                    setupStatus(BuzzProfilePageStatusView.Status.NO_USER_STATE)
                }
                else -> {
                    requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
                }
            }
            // Runs after each emission, whatever the status, so the one-time show report and the
            // stored banned flag follow the latest profile.
            handleProfileChange(profileHolder.profile)
            handleBannedState(profileHolder.profile)
        })
        profileViewModel?.refreshUserId?.observe(viewLifecycleOwner, Observer { refreshUserId ->
            refreshProfile(refreshUserId)
        })
        profileViewModel?.refreshSignal?.observe(viewLifecycleOwner, Observer<Boolean> {
            refreshProfileData()
        })
        ViewModelProvider(activity).get(BuzzProfileViewModelImpl::class.java).titleCallback.observe(viewLifecycleOwner, Observer { callback ->
            setRetryCallback(callback)
        })
        profileViewModel?.scrollToTop?.observe(viewLifecycleOwner, Observer<Boolean> { isScroll ->
            if (isScroll) {
                resetAppBarOffset()
            }
        })
        // Reloads only the header data, through the JUST_MODIFY_HEADER status.
        profileViewModel?.headerRefreshUserId?.observe(viewLifecycleOwner, Observer { refreshUserId ->
            refreshProfileHeader(refreshUserId)
        })
        profileViewModel?.clearProfile?.observe(viewLifecycleOwner, Observer<Boolean> { isClear ->
            if (isClear) {
                clearProfile()
            }
        })
        profileViewModel?.enterHomepageBySlide?.observe(viewLifecycleOwner, Observer<Boolean> { isBySlide ->
            reportTabExposure(isBySlide)
        })
        profileViewModel?.resetProfile?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                clearHeader()
            }
        })
        // Shows a partial header built from just the id, name and avatar, without a timing report.
        profileViewModel?.basicProfileInfo?.observe(viewLifecycleOwner, Observer { info ->
            updateHeader(BuzzProfile(userId = info.userId, name = info.name, avatarUrl = info.avatarUrl), false)
        })
        // Null models are skipped; otherwise the header and the title bar both bind the same
        // widget model.
        profileViewModel?.iconWidget?.observe(viewLifecycleOwner, Observer<BuzzProfileIconWidgetModel> { model ->
            if (model != null) {
                view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.bindIconWidget(model)
                titlePresenter?.bindWidgetModel(model, mEventParamHelper)
            }
        })
        profileViewModel?.newPostInserted?.observe(viewLifecycleOwner, Observer<Boolean> {
            titlePresenter?.refreshIconWidget()
            view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.refreshIconWidget()
        })
        profileViewModel?.selectedTab?.observe(viewLifecycleOwner, Observer { tabIndex ->
            selectedTabIndex = tabIndex
        })
    }

    private fun updateTitle(profile: BuzzProfile) {
        titlePresenter?.bindProfile(profile, isProfileTab)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun afterDoPostAction(event: BuzzAfterPostEvent) {
        refreshProfileData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAvatar(event: AvatarUpdateEvent) {
        refreshProfileData()
    }

    /**
     * Runs in a coroutine launched on the fragment and quits quietly if the fragment has no
     * context or activity. Other users' profiles load directly. For one's own profile, the
     * coroutine waits for the login check. If the stored id differs from the logged-in id, for
     * example 5 versus 7, it switches to 7, removes the cached feed fragments and drops the
     * adapter so that bindTabsAndPager builds a new one. A failed login posts a
     * SelectTabEvent("General").
     */
    private fun refreshPageWithSignStateVerify(userId: Long) {
        launch {
            val context = context ?: return@launch
            val activity = findActivity(context) ?: return@launch
            this@BuzzNativeProfileFragment.userId = userId
            isSelfProfile = AccountServiceHolder.accountService.isAccountBound(userId)
            if (!isSelfProfile) {
                refreshProfile(userId)
                return@launch
            }
            if (AccountServiceHolder.accountService.checkLogin(activity, "buzz_native_profile").await()) {
                var targetUserId = userId
                if (targetUserId != AccountServiceHolder.accountService.userId) {
                    targetUserId = AccountServiceHolder.accountService.userId
                    this@BuzzNativeProfileFragment.userId = targetUserId
                    pagerAdapter?.refreshAll()
                    pagerAdapter = null
                }
                refreshProfile(targetUserId)
            } else {
                EventBus.getDefault().post(SelectTabEvent("General"))
            }
        }
    }

    /**
     * Null profiles leave the stored banned flag unchanged.
     */
    private fun handleBannedState(profile: BuzzProfile?) {
        if (profile != null) {
            BuzzSPModel.isBannedAccount.value = profile.isBannedAccount
        }
    }

    /**
     * Like refreshProfile, but requests only header data and does not turn on the refresh spinner.
     */
    private fun refreshProfileHeader(userId: Long) {
        this.userId = userId
        isSelfProfile = AccountServiceHolder.accountService.isAccountBound(this.userId)
        refreshStartTime = System.currentTimeMillis()
        profileViewModel?.refreshProfile(userId, BuzzProfileHolder.Status.JUST_MODIFY_HEADER)
    }

    /**
     * Only one's own profile reloads its header, since blocking changes one's own follower and
     * following counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockFollowerOrFollowing(event: BuzzBlockUserEvent) {
        if (isSelfProfile) {
            profileViewModel?.refreshProfile(userId, BuzzProfileHolder.Status.JUST_MODIFY_HEADER)
        }
    }

    /**
     * Forwards the followed media id and the new follow state to the header, but only on one's own
     * profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: BuzzFollowEvent) {
        if (isSelfProfile) {
            requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container).onFollowStateChanged(event.followInfo.mediaId, event.followInfo.followed)
        }
    }

    /**
     * Reloads only when the event names the user shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshProfileViewByUserId(event: BuzzRefreshProfileEvent) {
        val currentUserId = userId
        if (event.userId == currentUserId) {
            refreshProfile(currentUserId)
        }
    }

    /**
     * Reloads when the removed follower event names this user, or on one's own profile whatever id
     * the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFollower(event: BuzzRemoveFollowerEvent) {
        if (event.userId == userId || isSelfProfile) {
            refreshProfile(userId)
        }
    }

    /**
     * Uses the adapter's getItem, which returns the fragment cached under the page tag or creates
     * one. Returns null when the fragment is inactive, the pager has no TabPagerAdapter, or the
     * page is not a MainFeedFragment.
     */
    private fun getMainFeedFragment(index: Int): MainFeedFragment? {
        if (!isActive()) {
            return null
        }
        val adapter = view?.findViewById<ViewPagerFixed>(R.id.profile_viewpager)?.adapter
        val fragment = (adapter as? TabPagerAdapter)?.getItem(index)
        return fragment as? MainFeedFragment
    }

    /**
     * Starts a full reload: it updates the id and ownership, shows the spinner and stamps the
     * start time that reportProfileOnce measures against.
     */
    private fun refreshProfile(userId: Long) {
        this.userId = userId
        isSelfProfile = AccountServiceHolder.accountService.isAccountBound(this.userId)
        view?.findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout)?.isRefreshing = true
        refreshStartTime = System.currentTimeMillis()
        profileViewModel?.refreshProfile(userId)
    }

    /**
     * Sends the time elapsed since the last refresh start. firstRequest is 1 when called from
     * updateHeader and 0 from the error and cancel paths. refreshStartTime is not cleared here, so
     * each later call reports again.
     */
    private fun reportProfileOnce(firstRequest: Boolean) {
        if (refreshStartTime > 0L) {
            send(
                BuzzEventModels.BuzzProfileS(
                    System.currentTimeMillis() - refreshStartTime,
                    if (firstRequest) 1 else 0
                )
            )
        }
    }

    /**
     * Passes the hidden state to the current feed page. Only one's own profile also tells the
     * feature service that the page was shown or hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isActive()) {
            val viewPager = requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager)
            getMainFeedFragment(viewPager.currentItem)?.onHiddenChanged(hidden)
        }
        if (isSelfProfile) {
            if (!hidden) {
                videoService.onPageShow()
            } else {
                videoService.onPageHide()
            }
        }
    }

    /**
     * Re-posts the current profile so that listeners on profileUpdateEvent rebind it after the
     * review passes; other users' profiles ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewPass(event: ReviewPassEvent) {
        if (!isSelfProfile) {
            return
        }
        postProfileUpdate(profileViewModel?.profileHolder?.value?.profile)
    }

    private fun reportTabExposure(isBySlide: Boolean) {
        BuzzProfileEventReporter.reportEnterHomepage(isBySlide, mEventParamHelper, userId, logPb)
    }

    /**
     * Reports the first non-null profile of another user once; one's own profile is never reported
     * here.
     */
    private fun handleProfileChange(profile: BuzzProfile?) {
        if (shouldReportProfile && !isSelfProfile && profile != null) {
            BuzzProfileEventReporter.reportProfileShow(profile)
            shouldReportProfile = false
        }
    }

    /**
     * Handles deletes on one's own profile only. A null postCount stays null, and the value passed
     * on is clamped at 0. Going from 1 post to 0 re-titles the tabs, shows the empty-post view and
     * hides the post guide, and then the deleted item is published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(event: BuzzDeleteEvent?) {
        if (event != null && event.isDeleted && isActive() && isSelfProfile) {
            val profile = profileViewModel?.profileHolder?.value?.profile
            if (profile != null) {
                profile.postCount = profile.postCount?.let { it - 1L }
                val postCount = Math.max(profile.postCount ?: 0L, 0L)
                bindTabs(topTabs, postCount)
                if (postCount == 0L) {
                    profileViewModel?.showEmptyPost?.setValue(true)
                    profileViewModel?.showPostGuide?.setValue(false)
                }
                if (event.isDeleted) {
                    profileViewModel?.deletedItem?.setValue(event.item)
                }
            }
        }
    }

    /**
     * Increments the cached post count and re-titles the tabs. Only the first such event reloads
     * the whole profile, and every event signals newPostInserted, whose observer refreshes the
     * icon widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCardsEvent(event: BuzzInsertCardsEvent) {
        if (isAdded && isActive()) {
            // Only inserted cards that belong to the post feed change the profile
            event.cards.firstOrNull { it.categories.contains("486") } ?: return
            val profile = profileViewModel?.profileHolder?.value?.profile
            if (profile != null) {
                profile.postCount = profile.postCount?.let { it + 1L }
                val postCount = Math.max(profile.postCount ?: 0L, 0L)
                bindTabs(topTabs, postCount)
            }
            if (!cardsInserted) {
                refreshProfileData()
                cardsInserted = true
            }
            profileViewModel?.newPostInserted?.setValue(true)
        }
    }

    /**
     * A null or empty tab list from the profile is replaced by the default tabs. When the
     * profile's own list is empty, the defaults are added into that same list. The shown tabs are
     * copied into topTabs, and the adapter is created when missing, as it is after a switch to
     * another account.
     */
    private fun bindTabsAndPager(profile: BuzzProfile) {
        var profileTabs: MutableList<TopTab>? = profile.topTabs
        if (profileTabs == null) {
            profileTabs = ArrayList()
        }
        if (profileTabs.isEmpty()) {
            profileTabs.addAll(getDefaultTabs())
        }
        topTabs.clear()
        topTabs.addAll(profileTabs)
        val viewPager = requireView().requireViewById<ViewPagerFixed>(R.id.profile_viewpager)
        if (pagerAdapter == null) {
            pagerAdapter = TabPagerAdapter(viewPager.id, eventParamHelper, childFragmentManager)
            viewPager.adapter = pagerAdapter
        }
        // Not null here, because it was assigned just above when missing.
        pagerAdapter!!.setTabs(topTabs)
        // Removes every listener, including any set through setOnPageChangeListener, before adding
        // pageChangeListener exactly once.
        viewPager.clearOnPageChangeListeners()
        viewPager.setOnPageChangeListener(null)
        viewPager.addOnPageChangeListener(pageChangeListener)
        bindTabs(topTabs, profile.postCount ?: 0L)
        val slidingTabs = requireView().requireViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
        ServiceFactory.getService(HomeTabStyleService::class.java).decorate(slidingTabs)
        // Tabs share the width equally only for two or three tabs; one tab or four tabs are laid
        // out by width.
        slidingTabs.setTabSpaceEqual(topTabs.size > 1 && topTabs.size <= 3)
        slidingTabs.notifyDataSetChanged()
        postProfileUpdate(profile)
        // A blocking profile locks the tab strip. Otherwise the current page is selected again and
        // handed to the view model.
        if (profile.isBlockingProfile) {
            slidingTabs.setOperationEnabled(false)
        } else {
            setCurrentTabByIndex(viewPager.currentItem)
            profileViewModel?.setFragment(getMainFeedFragment(viewPager.currentItem))
            slidingTabs.setOperationEnabled(true)
        }
    }

    /**
     * Copies the launch arguments into fields and event parameters. Missing booleans and ids
     * become false or 0, and a missing source becomes "unknown".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logPb = arguments?.getString("log_pb")
        triggerAction = arguments?.getBoolean("extra_action") ?: false
        fromSource = arguments?.getString("extra_from") ?: "unknown"
        userId = arguments?.getLong("user_id") ?: 0L
        isProfileTab = arguments?.getBoolean("is_profile_tab") ?: false
        mEventParamHelper.putString("buzz_card_position", "position_profile")
        mEventParamHelper.putString("report_position", "user_homepage")
        mEventParamHelper.putString("repost_position", "channel")
        mEventParamHelper.putLong("buzz_profile_uid", userId)
        enterFrom = arguments?.getString("enter_from", "click_home_page_list") ?: "click_home_page_list"
        // The default enter_from is written only when the helper has no value for it yet.
        if (mEventParamHelper.getParam("enter_from").isNullOrEmpty()) {
            mEventParamHelper.putString("enter_from", enterFrom)
        }
        isSelfProfile = AccountServiceHolder.accountService.isAccountBound(userId)
        autoSendEnterHomepage = arguments?.getBoolean("is_auto_send_enter_homepage", true) ?: true
        // search_id is first read as a long. If that gives 0, it is read as a string and parsed.
        // It is stored only when it is non-zero and the helper has none.
        if (mEventParamHelper.getParam("search_id") == null) {
            var searchId = arguments?.getLong("search_id") ?: 0L
            if (searchId == 0L) {
                searchId = arguments?.getString("search_id")?.toLong() ?: 0L
            }
            if (searchId != 0L) {
                mEventParamHelper.putLong("search_id", searchId)
            }
        }
        arguments?.getString("position")?.let { position ->
            mEventParamHelper.putString("enter_profile_position", position)
        }
        arguments?.getString("click_by")?.let { clickBy ->
            mEventParamHelper.putString("enter_profile_click_by", clickBy)
        }
        arguments?.getString("web_from")?.let { webFrom ->
            if (webFrom == "search") {
                // A web source of "search" sets a fixed category name in the event parameters.
                mEventParamHelper.putString("category_name", "495")
            }
        }
        createTime = System.currentTimeMillis()
    }

    private fun setTabSelected(pagerAdapter: FragmentPagerAdapter?, position: Int) {
        BuzzProfileEventReporter.reportTabSelected(pagerAdapter, position)
    }

    /**
     * Lets the launch service know the view exists, then builds presenters, views and data in
     * order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ServiceFactory.getService(ProfileLaunchService::class.java).onProfileViewCreated()
        initPresentersAndHeader()
    }

    /**
     * Ownership is taken from the profile's id when it has one. A fromChangeTab binding reports
     * the load time as a first request. Icon widgets are loaded when isSelf() holds for the
     * profile, and the creator level is stored only for one's own profile.
     */
    private fun updateHeader(profile: BuzzProfile, fromChangeTab: Boolean) {
        profile.userId?.let {
            isSelfProfile = AccountServiceHolder.accountService.isAccountBound(it)
        }
        if (fromChangeTab) {
            reportProfileOnce(true)
        }
        if (profile.isSelf()) {
            profileViewModel?.loadIconWidgets()
        }
        requireView().requireViewById<BuzzProfileHeaderView>(R.id.profile_header_container)
            .bindProfile(profile, requireView().requireViewById<CoordinatorLayout>(R.id.profile_content_view))
        if (isSelfProfile) {
            BuzzSPModel.creatorLevel.value = profile.creatorLevel
        }
    }

    /**
     * Adds the auth listener that onDestroyView removes, so the two calls stay paired over each
     * view lifetime.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AccountManager.getAuthNotifier().addListener(this)
        return inflater.inflate(R.layout.buzz_native_profile_fragment, container, false)
    }

    override fun getTargetName(): String {
        return "ProfileFragment"
    }

    /**
     * Pages follow the copied tab list. Each page fragment is looked up in the fragment manager by
     * its pager tag before a new one is created, so a fragment is reused as long as the manager
     * holds it.
     */
    inner class TabPagerAdapter(
        val containerId: Int,
        val eventParamHelper: EventParamHelper,
        val fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {
        private val tabs: MutableList<TopTab> = ArrayList()

        override fun getCount(): Int {
            return tabs.size
        }

        /**
         * Removes every fragment the manager holds, each in its own commit, so that getItem builds
         * fresh ones.
         */
        fun refreshAll() {
            for (fragment in fm.fragments) {
                fm.beginTransaction().remove(fragment).commit()
            }
        }

        /**
         * Copies the list, so later changes to the caller's list do not reach the adapter until
         * setTabs is called again.
         */
        fun setTabs(tabs: List<TopTab>) {
            this.tabs.clear()
            this.tabs.addAll(tabs)
            notifyDataSetChanged()
        }

        /**
         * A page whose tab id is unknown, or whose position is outside the list (for example
         * position 5 with three tabs), throws inside the try. In debug builds the exception is
         * reported, and an empty Fragment is returned in every build.
         */
        override fun getItem(position: Int): Fragment {
            val tag = makeFragmentTag(containerId, position)
            val cachedFragment = fm.findFragmentByTag(tag)
            if (cachedFragment != null) {
                return cachedFragment
            }
            val tab = tabs.getOrNull(position)
            // The fragment's own arguments Bundle, when present, is passed on, and the create
            // functions write the user id and profile into it.
            val arguments = this@BuzzNativeProfileFragment.arguments ?: Bundle()
            return try {
                when (tab?.id) {
                    "saved" -> createSavedFeed(eventParamHelper, arguments, tag)
                    "album" -> createGalleryFeed(eventParamHelper, arguments, tag)
                    "post" -> createPostFeed(eventParamHelper, arguments, tag)
                    else -> throw Exception("Unknown Tab!")
                }
            } catch (e: Exception) {
                if (DebugConfig.isDebug()) {
                    ExceptionHelper.onException(e)
                }
                Fragment()
            }
        }

        // Same tag format that FragmentPagerAdapter gives its pages
        private fun makeFragmentTag(containerId: Int, position: Int): String {
            return "android:switcher:$containerId:$position"
        }

        /**
         * All three create functions put the user id as text and the currently loaded profile into
         * the bundle; they differ only in the FeedType requested from the factory.
         */
        private fun createSavedFeed(helper: EventParamHelper, bundle: Bundle, tag: String): Fragment {
            bundle.putString("category_parameter", userId.toString())
            bundle.putParcelable("profileInfoModel", profileViewModel?.profileHolder?.value?.profile)
            return ServiceFactory.getService(FeedFragmentFactory::class.java)
                .createFeedFragment(helper, bundle, tag, FeedType.SAVED_FEED)
        }

        private fun createPostFeed(helper: EventParamHelper, bundle: Bundle, tag: String): Fragment {
            bundle.putString("category_parameter", userId.toString())
            bundle.putParcelable("profileInfoModel", profileViewModel?.profileHolder?.value?.profile)
            return ServiceFactory.getService(FeedFragmentFactory::class.java)
                .createFeedFragment(helper, bundle, tag, FeedType.POST_FEED)
        }

        private fun createGalleryFeed(helper: EventParamHelper, bundle: Bundle, tag: String): Fragment {
            bundle.putString("category_parameter", userId.toString())
            bundle.putParcelable("profileInfoModel", profileViewModel?.profileHolder?.value?.profile)
            return ServiceFactory.getService(FeedFragmentFactory::class.java)
                .createFeedFragment(helper, bundle, tag, FeedType.GALLERY_FEED)
        }
    }

    /**
     * Allows pull-to-refresh only at offset 0 or above, that is, with the app bar fully expanded,
     * and never changes it while a refresh is running. The scroll range is the app bar height
     * minus the title bar and tab strip heights; for example, 600 - 120 - 80 = 400.
     */
    inner class BuzzNativeProfileFragmentAppBarListener : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            if (!isActive()) {
                return
            }
            val swipeLayout = requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout)
            if (!swipeLayout.isRefreshing) {
                swipeLayout.isEnabled = offset >= 0
            }
            val scrollRange = requireView().requireViewById<AppBarLayout>(R.id.profile_app_bar_layout).height -
                requireView().requireViewById<BuzzNativeProfileTitleView>(R.id.profile_title_bar).height -
                requireView().requireViewById<SlidingTabLayout>(R.id.profile_sliding_tabs).height
            titlePresenter?.onScrolled(offset, scrollRange)
        }
    }

    companion object {
        /**
         * Fixed tag string holding the class name.
         */
        const val TAG = "BuzzNativeProfileFragment"
    }
}
