/*
 * Runs a hashtag detail page: a MotionLayout header (avatar, name, counts, description, follow and
 * share buttons) over a tab strip and ViewPager whose tabs are built from the loaded hashtag info.
 * initView binds the views, reads forum_id and forum_type from the intent, picks a presenter by
 * forumType and asks it to load the info. updateHashtagInfo and updateFollowing write the
 * HashtagInfoViewModel LiveData, and the observers registered in parseIntentExtras render the page
 * from it. Follow taps pass a login check and then the subscribe manager, and subscription
 * broadcasts come back through onSubscriptionChanged to adjust the follower count. Tab changes
 * drive category show/hide reporting and FAB visibility, and mEventParamHelper is the event
 * parameter bag that many methods mutate.
 */
package com.ss.android.application.app.opinions.hashtag

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.framework.init.service.LoginResultCallback
import com.bytedance.i18n.business.framework.legacy.service.config.LegacyConfig
import com.bytedance.i18n.business.opinions.service.HashtagDetailPageProvider
import com.bytedance.i18n.business.opinions.service.IHashtagDetailContainer
import com.bytedance.i18n.business.opinions.service.IHashtagTabProvider
import com.bytedance.i18n.business.subscribe.service.ISubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.SmartRouter
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.football.FootballFabHelper
import com.ss.android.application.app.image.ImageLoadHelper
import com.ss.android.application.app.mainpage.IFullScreenHost
import com.ss.android.application.app.opinions.entrance.FabEntranceHelper
import com.ss.android.application.app.opinions.hashtag.adapter.HashtagTabItem
import com.ss.android.application.app.opinions.hashtag.adapter.HashtagViewPagerAdapter
import com.ss.android.application.app.opinions.hashtag.entity.HashtagInfo
import com.ss.android.application.app.opinions.hashtag.presenter.DefaultHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.presenter.FootballHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.presenter.HashtagDetailPresenter
import com.ss.android.application.app.opinions.hashtag.presenter.TeamHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.tab.HashtagTabFactory
import com.ss.android.application.app.opinions.hashtag.view.HashtagTabLayout
import com.ss.android.application.app.opinions.hashtag.view.TBFollowButton
import com.ss.android.application.app.opinions.hashtag.view.TabItemClickListener
import com.ss.android.application.app.opinions.hashtag.viewmodel.HashtagInfoViewModel
import com.ss.android.application.app.spipe.SpipeService
import com.ss.android.application.article.article.NumberFormatter
import com.ss.android.application.article.detail.DetailPlaceHolderView
import com.ss.android.application.article.opinion.follow.FollowEventService
import com.ss.android.application.article.opinion.sug.tracker.SugStayTracker
import com.ss.android.application.subscribe.SubscriptionListener
import com.ss.android.application.subscribe.callback.SubscribeCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.base.page.BackPressHandler
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.AppInfoHelper
import id.co.quavinia.R

/**
 * Besides the page itself, it serves IHashtagDetailContainer through isHashtagCategory and
 * getTabProvider, IFullScreenHost through exitFullScreen, and SubscriptionListener through
 * onSubscriptionChanged.
 */
class HashtagDetailActivity : CategoryEventActivity(), IHashtagDetailContainer, IFullScreenHost, SubscriptionListener {
    companion object {
        /**
         * Does nothing when context is null or the provider yields no class. forumType is stored
         * as a string because parseIntentExtras reads both extras with getString and converts them
         * back. The event helper written into the bundle is a new one built from the caller's
         * helper and tagged with the topic fields.
         */
        fun launch(
            context: Context?,
            eventParamHelper: EventParamHelper?,
            forumId: String?,
            forumType: Int,
            clickBy: String?,
            topicName: String?
        ) {
            context ?: return
            // The target class comes from HashtagDetailPageProvider rather than this class, and
            // its simpleName labels the new event helper.
            val clz = HashtagDetailPageProvider.getHashtagDetailClass() ?: return
            val intent = Intent(context, clz)
            val bundle = Bundle()
            bundle.putString("forum_id", forumId)
            bundle.putString("forum_type", forumType.toString())
            val eventParamHelperNew = EventParamHelper(eventParamHelper, clz.simpleName)
            eventParamHelperNew.put("topic_class", 1)
            eventParamHelperNew.put("topic_click_by", clickBy)
            eventParamHelperNew.put("topic_name", topicName)
            eventParamHelperNew.writeTo(bundle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private lateinit var hashTagInfoViewModel: HashtagInfoViewModel
    private lateinit var hashTagRootView: ViewGroup
    private lateinit var hashTagTabLayout: HashtagTabLayout
    private lateinit var hashTagInfoDivider: View
    private lateinit var hashTagViewPager: ViewPager
    private lateinit var hashTagViewPagerAdapter: HashtagViewPagerAdapter
    private lateinit var hashTagStatus: DetailPlaceHolderView
    private lateinit var hashTagAppbarLayout: AppBarLayout
    private lateinit var hashTagFabView:SSImageView
    private lateinit var hashTagFabGroup:FrameLayout

    private lateinit var motionLayout: MotionLayout
    private lateinit var avatarView: SSImageView
    private lateinit var backView: SSImageView
    private lateinit var shareView: SSImageView
    private lateinit var backgroundView: SSImageView
    private lateinit var nameView: SSTextView
    private lateinit var followButton: TBFollowButton
    private lateinit var followersTextView: SSTextView
    private lateinit var postsTextView: SSTextView
    private lateinit var descriptionView: SSTextView
    /**
     * Latest MotionLayout transition progress as reported to onTransitionChange. initSlideBack
     * turns it into a status bar alpha, e.g. 0.5 gives (255 * 0.5).toInt() = 127.
     */
    private var scrollProgress = 0f


    /**
     * Tab whose category is currently reported as shown. It is null until data loads, then set to
     * the first tab and replaced on every page selection; onResume and onPause report it.
     */
    private var currentTabItem: HashtagTabItem? = null
    /**
     * Set to "Click" by a tab tap and cleared by the next onPageSelected, so a page change with no
     * tap before it is reported as "Swipe".
     */
    private var clickSource: String? = null

    private lateinit var presenter: HashtagDetailPresenter

    /**
     * Parsed from the intent; zero or below makes parseIntentExtras finish the activity.
     */
    private var forumId = 0L
    private var forumType = 0
    /**
     * postCount and followerCount are seeded from the loaded info, and onSubscriptionChanged
     * adjusts followerCount locally; updateCounts clamps both before display.
     */
    private var postCount = 0
    private var followerCount = 0

    /**
     * Last orientation seen by onConfigurationChanged. It starts at 0, which matches neither
     * landscape nor portrait, so the first change cannot trigger exitFullScreen.
     */
    private var orientation = 0

    private var startTimeMillis: Long = 0

    /**
     * Registers this activity as a subscription listener; onDestroy removes it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarBackground(ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.setTranslucent(this)
        SugStayTracker.reportEnter(mEventParamHelper)
        ServiceLocator.getService(ISubscribeService::class.java).getSubscribeManager().addSubscriptionListener(this)
    }

    override fun getLayoutId() = R.layout.hashtag_detail_activity

    /**
     * Order matters here: the view model has to exist and followButton has to be bound before
     * parseIntentExtras registers observers that use them, and the presenter has to exist before
     * requestHashtagData calls it.
     */
    override fun initView() {
        super.initView()
        hashTagInfoViewModel = ViewModelProviders.of(this).get(HashtagInfoViewModel::class.java)
        bindViews()
        parseIntentExtras()
        // The same forumType values, 4 and 5, also select the tab factory and avatar placeholder
        // in showHashtagDetail.
        presenter = when (forumType) {
            4 -> TeamHashtagPresenter(this, mEventParamHelper)
            5 -> FootballHashtagPresenter(this, mEventParamHelper)
            else -> DefaultHashtagPresenter(this, mEventParamHelper)
        }
        requestHashtagData()
    }

    /**
     * Sliding back starts disabled; onPageSelected later enables it only while the first page is
     * selected.
     */
    override fun initSlideBack() {
        slideBackHelper?.setSlideable(false)
        slideBackHelper?.attach()
        setImmersiveStatusBar(false)
        HashtagStatusBarHelper.setStatusBarAlpha(this, (255 * scrollProgress).toInt())
    }

    private fun parseIntentExtras() {
        // A missing extra falls back to "0", so a launch without an id ends in finish().
        forumId = intent.extras?.getString("forum_id", "0")?.toLong() ?: 0
        if (forumId <= 0) {
            finish()
            return
        }
        forumType = intent.extras?.getString("forum_type", "0")?.toInt() ?: 0
        mEventParamHelper.apply {
            put("topic_id", forumId)
            put("topic_class", 1)
            // Copies "view_tab" into "View Tab" only when the caller did not already supply "View
            // Tab".
            if (get("View Tab") == null) {
                put("View Tab", get("view_tab"))
            }
        }

        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        hashTagInfoViewModel.getHashtagInfo().observe(this, Observer {
            showHashtagDetail(it)
            reportTopicName(it)
        })

        hashTagInfoViewModel.getFollowState().observe(this, Observer {
            followButton.setFollowing(it)
        })
    }

    private fun bindViews() {
        // Every lookup uses !!, so a layout missing one of these ids fails at startup. The
        // follower-count label below is the only optional view.
        hashTagRootView = findViewById(R.id.hashtag_detail_root_view)!!
        hashTagStatus = findViewById(R.id.hashtag_status)!!

        hashTagTabLayout = findViewById(R.id.hashtag_detail_tab)!!
        hashTagInfoDivider = findViewById(R.id.hashtag_detail_divider)!!
        hashTagViewPager = findViewById(R.id.hashtag_detail_pager)!!

        hashTagAppbarLayout = findViewById(R.id.hashtag_appbar_layout)!!
        motionLayout = findViewById(R.id.hashtag_motion_layout)!!
        motionLayout.setTransitionListener(transitionListener)

        hashTagFabView = findViewById(R.id.hashtag_detail_fab_view)!!
        hashTagFabGroup = findViewById(R.id.hashtag_detail_fab_group)!!

        // Header views are looked up inside motionLayout, because they are the views its
        // constraint sets move and toggle.
        avatarView = motionLayout.findViewById(R.id.icon)!!
        backView = motionLayout.findViewById(R.id.back)!!
        shareView = motionLayout.findViewById(R.id.share)!!
        backgroundView = motionLayout.findViewById(R.id.background)!!
        nameView = motionLayout.findViewById(R.id.name)!!
        followButton = motionLayout.findViewById(R.id.followButton)!!
        followersTextView = motionLayout.findViewById(R.id.hash_tag_follower_count)!!
        // Shared by the follower count and its label. It opens the follower list only when forumId
        // and followerCount are both positive, so a zero count does nothing.
        val followClick = View.OnClickListener {
            if (forumId > 0 && followerCount > 0) {
                SmartRouter.buildRoute(baseContext, "//topbuzz/sourcelist?forum_id=$forumId&is_follower=true").open()
            }
        }
        followersTextView.setOnClickListener(followClick)
        motionLayout.findViewById<View>(R.id.hash_tag_follower_count_label)?.setOnClickListener(followClick)

        postsTextView = motionLayout.findViewById(R.id.hash_tag_post_count)!!
        descriptionView = motionLayout.findViewById(R.id.description)!!

        backView.setOnClickListener(clickListener)
        shareView.setOnClickListener(clickListener)
        followButton.setOnClickListener(clickListener)

        // The tab layout is wired to the pager before any tab items exist; showHashtagDetail
        // supplies them after the info loads.
        hashTagViewPagerAdapter = HashtagViewPagerAdapter(eventParamHelper, supportFragmentManager)
        hashTagViewPager.adapter = hashTagViewPagerAdapter
        hashTagTabLayout.setupWithViewPager(hashTagViewPager)
        hashTagTabLayout.setTabItemClickListener(tabItemClickListener)
        hashTagViewPager.addOnPageChangeListener(pageChangeListener)

        // Retry reruns the same load path as the first request.
        hashTagStatus.setRetryClickListener(View.OnClickListener {
            requestHashtagData()
        })
        hashTagStatus.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so each foreground stretch of the current tab is reported as shown
        // and then hidden; both receive null before data loads.
        onCategoryShow(currentTabItem?.getCategory(), "Resume")
    }

    override fun onPause() {
        super.onPause()
        onCategoryHide(currentTabItem?.getCategory())
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop. Each visible stretch is reported separately, with the elapsed
        // milliseconds since the latest onStart.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        SugStayTracker.reportStay(mEventParamHelper, System.currentTimeMillis() - startTimeMillis)
    }

    override fun getRootViewGroup(): ViewGroup = hashTagRootView

    /**
     * Builds the FAB configuration: it takes the list from FootballFabHelper, adds the football
     * entrance when the info is a team or a league, adds the current hashtag, and serializes the
     * list to JSON. A serialization exception leaves the params null instead of skipping bindFab.
     */
    private fun showFabEntrance(hashTagInfo: HashtagInfo) {
        val listFromConfig = FootballFabHelper.getFabConfig()
        if (hashTagInfo.isFootballTeam() || hashTagInfo.isFootballLeague()) {
            FootballFabHelper.applyFootballEntrance(listFromConfig)
        }

        val currentInfo = hashTagInfoViewModel.getHashtagInfo().value
        if (currentInfo != null) {
            FootballFabHelper.applyHashtags(listFromConfig, listOf(currentInfo))
        }
        val fabParams = try {
            GsonProvider.getGson().toJson(listFromConfig)
        } catch (e: Exception) {
            null
        }
        FabEntranceHelper.bindFab(hashTagFabView, "channel_hashtag", FabEntranceHelper.getPublishEntrance("545"), fabParams, mEventParamHelper)
    }

    /**
     * Changes visibility only for categories accepted by isFabCategory, so hiding or showing any
     * other category leaves the FAB as it is.
     */
    fun showFab(category: String?) {
        if (isFabCategory(category)){
            FabEntranceHelper.setFabVisible(hashTagFabView, true)
        }
    }

    fun hideFab(category: String?) {
        if (isFabCategory(category)){
            FabEntranceHelper.setFabVisible(hashTagFabView, false)
        }
    }

    /**
     * Accepts exactly the same three categories as isHashtagCategory.
     */
    private fun isFabCategory(category: String?) = when (category) {
        "520",
        "521",
        "545" -> true
        else -> false
    }

    private fun requestHashtagData() {
        // The loading state is shown again on each call, so a retry after an error replaces the
        // error view.
        hashTagStatus.showLoading()
        presenter.loadHashtagInfo(forumId)
    }

    /**
     * Does nothing when no hashtag info is loaded. On failure it restores the opposite of the
     * requested state. A result of type 1 applies the reported isFollowing, and only a result with
     * followed true reports the follow event.
     */
    private fun syncSubscription(follow: Boolean) {
        hashTagInfoViewModel.getHashtagInfo().value?.let {
            ServiceLocator.getService(ISubscribeService::class.java)
                .getSubscribeManager()
                .subscribe(follow, it.getSubscribeItem(), object : SubscribeCallback {

                    override fun onFailed() {
                        updateFollowing(!follow)
                    }

                    override fun onSubscribeStateChanged(followed: Boolean, timeStamp: Long, isFollowing: Boolean) {

                    }

                    override fun onSubscribeResult(followed: Boolean, timeStamp: Long, isFollowing: Boolean, type: Int) {
                        if (type == 1) {
                            updateFollowing(isFollowing)
                            if (followed) {
                                ServiceLocator.getService(FollowEventService::class.java)
                                    .onFollowChanged(follow, "detail", "topic_detail", mEventParamHelper)
                            }
                        }
                    }
                })
        }
    }

    fun showNetworkError() {
        hashTagStatus.showResult(false, resources.getString(R.string.ss_error_no_connections))
    }

    /**
     * Clamps negatives before formatting; e.g. an unfollow broadcast that drops followerCount from
     * 0 to -1 is shown as 0.
     */
    private fun updateCounts() {
        if (followerCount < 0) {
            followerCount = 0
        }
        if (postCount < 0) {
            postCount = 0
        }
        followersTextView.text = NumberFormatter.formatCount(context, followerCount)
        postsTextView.text = NumberFormatter.formatCount(context, postCount)
    }

    /**
     * Null info means the hashtag is gone: the app bar turns INVISIBLE, keeping its space, and a
     * deleted message is shown. Otherwise it builds the tabs, fills the header, syncs the
     * constraint sets, shows the counts and FAB, and reports the first tab.
     */
    private fun showHashtagDetail(hashTagInfo: HashtagInfo?) {
        if (hashTagInfo != null) {
            var tabItemList: List<HashtagTabItem>
            // The team placeholder is the default for forum types 4 and 5; every other type
            // switches to the hashtag placeholder.
            var avatarDefaultRes = R.drawable.vector_football_team_placeholder
            when (forumType) {
                4 -> {
                    tabItemList = HashtagTabFactory.createTeamTabs(hashTagInfo, forumId)
                }
                5 -> {
                    tabItemList = HashtagTabFactory.createFootballTabs(hashTagInfo, forumId)
                }
                else -> {
                    tabItemList = HashtagTabFactory.createDefaultTabs(hashTagInfo, forumId)
                    avatarDefaultRes = R.drawable.vector_hashtag_placeholder
                }
            }
            // The tab strip and its divider appear only when there is more than one tab.
            if (tabItemList.size > 1) {
                ViewUtils.setVisibility(hashTagTabLayout, View.VISIBLE)
                ViewUtils.updateVisibility(hashTagInfoDivider, View.VISIBLE)
            } else {
                ViewUtils.setVisibility(hashTagTabLayout, View.GONE)
                ViewUtils.updateVisibility(hashTagInfoDivider, View.GONE)
            }
            // Keeps max(1, size - 1) pages around the current one; e.g. 4 tabs give 3, so every
            // tab stays alive, and 1 tab gives 1.
            hashTagViewPager.offscreenPageLimit = 1.coerceAtLeast(tabItemList.size - 1)
            hashTagViewPagerAdapter.setTabItems(tabItemList)
            currentTabItem = tabItemList.firstOrNull()

            if (avatarDefaultRes <= 0) {
                ImageLoadHelper.load(avatarView.circleCrop(), hashTagInfo.avatar)
            } else {
                ImageLoadHelper.load(avatarView.placeholder(avatarDefaultRes).circleCrop(), hashTagInfo.avatar)
            }
            ImageLoadHelper.load(backgroundView.placeholder(R.drawable.ic_hashtag_page_bg), hashTagInfo.background)
            nameView.text = hashTagInfo.getDisplayName()
            followerCount = hashTagInfo.followerCount
            postCount = hashTagInfo.talkCount
            descriptionView.text = hashTagInfo.description
            // Sets the button directly from userSubscription; the follow-state LiveData is not
            // written here.
            followButton.setFollowing(hashTagInfo.userSubscription == 1)

            // Hide the description and share button in both motion states when there is nothing to show
            motionLayout.getConstraintSet(R.id.start)?.setVisibility(R.id.description, if (hashTagInfo.description.isNullOrEmpty()) View.GONE else View.VISIBLE)
            // Both the start and end constraint sets are edited, so visibility stays the same at
            // every point of the collapse transition.
            motionLayout.getConstraintSet(R.id.start)?.setVisibility(R.id.share, if (hashTagInfo.shareUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)
            motionLayout.getConstraintSet(R.id.end)?.setVisibility(R.id.description, if (hashTagInfo.description.isNullOrEmpty()) View.GONE else View.VISIBLE)
            motionLayout.getConstraintSet(R.id.end)?.setVisibility(R.id.share, if (hashTagInfo.shareUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)

            ViewUtils.setVisibility(hashTagAppbarLayout, View.VISIBLE)
            updateCounts()
            showFabEntrance(hashTagInfo)
            hashTagStatus.showResult(true)
            // Sets or clears category_name for the first tab before reporting it as shown with
            // source "Select Tab".
            reportCategory(currentTabItem?.getCategory())
            onCategoryShow(currentTabItem?.getCategory(), "Select Tab")
        } else {
            ViewUtils.setVisibility(hashTagAppbarLayout, View.INVISIBLE)
            hashTagStatus.showResult(false, resources.getString(R.string.hashtag_deleted))
        }
    }

    private val clickListener = View.OnClickListener {
        // Dispatches on the identity of the clicked view; views other than these three are
        // ignored.
        when (it) {
            backView -> finish()
            shareView -> presenter.share(hashTagInfoViewModel.getHashtagInfo().value)
            // The state is read before the login check, and a successful login requests the
            // opposite; e.g. following true leads to the "unfollow" event and
            // syncSubscription(false). A failed login writes the old state back, and the
            // follow-state observer passes it to followButton.
            followButton -> {
                followButton.startLoading()
                val isFollow = followButton.isFollowing()
                val followEvent = if (isFollow) "unfollow" else "follow"

                ServiceLocator.getService(SpipeService::class.java)
                    .checkLogin(getHostActivity(), followEvent, mEventParamHelper, object : LoginResultCallback {
                        override fun onResult(success: Boolean) {
                            if (success) {
                                syncSubscription(!isFollow)
                            } else {
                                hashTagInfoViewModel.getFollowState().value = isFollow
                            }
                        }
                    })
            }
        }
    }

    private val tabItemClickListener = object : TabItemClickListener {
        override fun onTabItemClick(tabItemPos: Int) {
            clickSource = "Click"
        }
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Hides the old tab's FAB and reports it hidden before handling the new tab. The new tab
        // is reported with "Click" only when a tap came just before, and clickSource is reset
        // after each use.
        override fun onPageSelected(tabItemPos: Int) {
            hideFab(currentTabItem?.getCategory())
            onCategoryHide(currentTabItem?.getCategory())
            val tab = hashTagViewPagerAdapter.getTabItem(tabItemPos)
            showFab(tab.getCategory())
            reportCategory(tab.getCategory())
            onCategoryShow(tab.getCategory(), if (clickSource == "Click") clickSource else "Swipe")
            clickSource = null
            currentTabItem = tab
            // Slide-back is enabled only on the first page, so on other pages the gesture is left
            // to the pager.
            setSlideBackEnabled(tabItemPos == 0)
        }

        override fun onPageScrollStateChanged(i: Int) {
        }

    }

    /**
     * Removes category_name for other categories, so a stale value is not carried over from an
     * earlier tab.
     */
    private fun reportCategory(category: String?) {
        if (isHashtagCategory(category)) {
            mEventParamHelper.put("category_name", category)
        } else {
            mEventParamHelper.remove("category_name")
        }
    }

    private fun reportTopicName(hashTagInfo: HashtagInfo?) {
        hashTagInfo ?: return
        mEventParamHelper.put("topic_name", hashTagInfo.name)
    }

    /**
     * Writes LiveData.value, which must be done on the main thread. The follow-state observer then
     * updates followButton.
     */
    fun updateFollowing(isFollowed: Boolean) {
        hashTagInfoViewModel.getFollowState().value = isFollowed
    }


    /**
     * Writing the info LiveData runs the observer, which re-renders the whole page and updates
     * topic_name.
     */
    fun updateHashtagInfo(hashTagInfo: HashtagInfo?) {
        hashTagInfoViewModel.getHashtagInfo().value = hashTagInfo
    }

    /**
     * When this activity is the task root, it finishes and opens the home launch intent with
     * quick_launch set; otherwise, or when no launch intent is returned, it only finishes.
     */
    private fun finishToHome() {
        var mainIntent: Intent? = null
        if (isTaskRoot) {
            mainIntent = AppInfoHelper.getLaunchIntent(this, LegacyConfig.HOME_PAGE)
        }
        if (mainIntent != null) {
            finish()
            mainIntent.putExtra("quick_launch", true)
            startActivity(mainIntent)
        } else {
            finish()
        }
    }

    /**
     * The current fragment gets first chance to consume back; the page closes only when it does
     * not.
     */
    override fun onBackPressed() {
        val fragment = hashTagViewPagerAdapter.getCurrentFragment()
        if (fragment is BackPressHandler) {
            if (fragment.handleBackPressed()) {
                return
            }
        }
        finishToHome()
    }

    /**
     * Detaches the listeners that hold references to this activity and unregisters it from the
     * subscribe manager. Any exception thrown while releasing the presenter is swallowed, so it
     * cannot interrupt destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        motionLayout.setTransitionListener(null)
        hashTagTabLayout.setTabItemClickListener(null)
        hashTagViewPager.removeOnPageChangeListener(pageChangeListener)

        ServiceLocator.getService(ISubscribeService::class.java)
            .getSubscribeManager().removeSubscriptionListener(this)

        try {
            presenter.release()
            val fragmentManager = supportFragmentManager
            val fragments = fragmentManager.fragments
            for (f in fragments) {
                if (f != null) {
                    fragmentManager.beginTransaction().remove(f)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only on type 1 and the loaded hashtag's id. The count moves only when the stored
     * userSubscription differs from the new state; e.g. stored 0 and following true adds 1 and
     * stores 1, so a repeated identical broadcast leaves the count as it is.
     */
    override fun onSubscriptionChanged(id: Long, isFollowing: Boolean, type: Int) {
        if (type == 1 && hashTagInfoViewModel.getHashtagInfo().value?.id == id) {
            val followStatus = hashTagInfoViewModel.getHashtagInfo().value?.userSubscription
            if (isFollowing && followStatus == 0) {
                followerCount++
                updateCounts()
            } else if (!isFollowing && followStatus == 1) {
                followerCount--
                updateCounts()
            }
            hashTagInfoViewModel.getHashtagInfo().value?.apply {
                userSubscription = if (isFollowing) 1 else 0
            }
            updateFollowing(isFollowing)
        }
    }

    override fun isHashtagCategory(categoryName: String?): Boolean {
        return categoryName == "545" ||
                categoryName == "520" ||
                categoryName == "521"
    }

    /**
     * Returns the lateinit adapter, so calling this before initView throws.
     */
    override fun getTabProvider(): IHashtagTabProvider? {
        return hashTagViewPagerAdapter
    }

    /**
     * Clears the fullscreen flag and applies the computed status bar colour; the window colour is
     * written only on API 21 and above.
     */
    override fun exitFullScreen() {
        setImmersiveStatusBar(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val color = computeStatusBarColor()
        setStatusBarBackground(color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    /**
     * Leaves fullscreen only on a landscape-to-portrait change, then records the new orientation
     * for the next call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen()
        }
        orientation = newConfig?.orientation ?: 0
    }

    /**
     * Only onTransitionChange does work: it stores the progress for initSlideBack and recolours
     * the status bar on API 21 and above.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            scrollProgress = progress
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = computeStatusBarColor()
            }
        }

        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {

        }

        override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {

        }

        override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        }

        fun allowsTransition(transition: MotionScene.Transition?): Boolean {
            return true
        }

    }

    private fun computeStatusBarColor(): Int {
        return (-1 * scrollProgress).toInt()
    }
}
