/*
 * Hosts a two-page vertical ViewPager. Page 0 is an immersive vertical feed fragment built through
 * FeedFragmentFactory. Page 1 starts as a blank placeholder and is replaced by a profile fragment
 * once a RefreshVerticalProfileEvent names a new user. Selecting a page switches fullscreen on or
 * off and records whether the feed is showing, and each ACTION_DOWN uses that record to allow
 * slide-back only on the feed. The EventBus registration in onCreate and unregistration in
 * onDestroy bound the window in which events reach the main-thread handler.
 */
package com.ss.android.buzz.immersive

import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.guide.service.ImmersiveGuideView
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.eventbus.model.RefreshVerticalProfileEvent
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder
import com.ss.android.buzz.profile.BuzzProfileTab
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.immersionbar.BarHide
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.utils.safeGet
import com.ss.android.utils.scheduler.Checks
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzImmersiveVerticalActivity :
    BuzzImmersiveActivity(),
    ViewPager.OnPageChangeListener {
    /**
     * Assigned in setupViews, so shouldInterceptClose and the event handler throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var viewPager: ViewPager
    /**
     * Index 0 holds the feed and index 1 holds the placeholder or profile. The adapter holds this
     * same list, so replacing index 1 here is what the adapter serves.
     */
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Created once, on the first accepted event; later events only refresh its holder.
     */
    private var profileFragment: Fragment? = null
    private var profileViewModel: BuzzProfileLiveDataHolder? = null

    private var isFirstPage = true
    /**
     * -1 marks that no user is shown yet; repeat events for the same id are ignored.
     */
    private var currentUserId = -1L

    /**
     * From the profile page, close is consumed by going back to the feed (true); from the feed,
     * close proceeds (false).
     */
    override fun shouldInterceptClose(): Boolean {
        return if (viewPager.currentItem == 1) {
            viewPager.currentItem = 0
            true
        } else false
    }

    override fun injectDependencies() {
        ImmersionBar.with(this)
            ?.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            ?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unsubscribe from the event bus
        EventBus.getDefault().unregister(this)
        Checks.markExit("EXIT_IMMERSIVE")
    }

    override fun setupViews() {
        viewPager = findViewById(R.id.view_pager)!!
        // One extra serves as both the action bar style lookup key and the feed categoryName, with
        // "-1" when it is absent.
        val actionBarStyle = intent.getStringExtra("category_name") ?: "-1"

        // Falls back to V2 when no setting exists or the stored value is not a constant name.
        val style = BuzzSettings.getActionBarStyleValue(actionBarStyle)?.let { s ->
            BuzzActionBarStyle.values().firstOrNull { it.name == s }
        } ?: BuzzActionBarStyle.V2

        // Here "context" is the feed engine parameter object, not an Android Context.
        val context = BuzzImmersiveActivity.buildEngineParam(intent, eventParamHelper)
        val requestParams = FeedRequestParams(
            engineParam = context,
            categoryName = actionBarStyle,
            componentList = arrayListOf("BuzzImmersiveVerticalComponent")
        )

        val bundle = Bundle()
        bundle.putBoolean("immersive_enable", intent.getBooleanExtra("immersive_enable", false))
        bundle.putString("ACTION_BAR_STYLE", style.name)
        FeedArgs.putParams(bundle, requestParams)
        bundle.putString("true_immersive_type", "immersive_vertical")

        val videoFragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
            eventParamHelper,
            bundle,
            "immersive_vertical_feed",
            FeedType.IMMERSIVE_VERTICAL_FEED
        )

        fragments = arrayListOf<Fragment>().apply {
            add(videoFragment)
            // The empty placeholder keeps the page count at 2, so the user can swipe to page 1
            // before any profile exists.
            add(Fragment())
        }
        viewPager.adapter = VerticalPagerAdapter(supportFragmentManager, fragments, true)
        viewPager.adapter?.notifyDataSetChanged()
        // listen for page changes of the pager
        viewPager.addOnPageChangeListener(this)
    }

    override fun setupFeedFragment() {}

    override fun initSlidingPaneLayout(): Int = R.layout.buzz_immersive_vertical_activity

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        applyEnterTransition(position)
        if (position == 1) {
            profileViewModel?.errorVisible?.value = true
            // Re-emits the current user id each time the profile page is shown, even on repeat
            // visits.
            profileViewModel?.timestamp?.value = currentUserId
            ServiceFactory.getServiceOrNull(ImmersiveGuideView::class.java)?.markShown(ImmersiveGuideType.SWIPE_TO_PROFILE)
            // The profile page shows the status bar; returning to page 0 restores fullscreen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if (position == 0) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun applyEnterTransition(position: Int) {
        isFirstPage = position == 0
    }

    /**
     * Slide-back is decided once per gesture, at ACTION_DOWN, from the page recorded by
     * onPageSelected.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            setSlideBackEnabled(isFirstPage)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // subscribe to the event bus
        EventBus.getDefault().register(this)
        Checks.markEnter("ENTER_IMMERSIVE")
    }

    /**
     * The base onStop is not run here; the activity is handed to dispatchPreDraw, and
     * callSuperOnStop is the way to reach super.onStop.
     */
    override fun onStop() {
        BuzzImmersiveActivityUtils.dispatchPreDraw(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVerticalImmersiveProfileFragmentAction(event: RefreshVerticalProfileEvent) {
        val adapter = viewPager.adapter as? VerticalPagerAdapter
        adapter?.apply {
            // Only events from the feed page's fragment are accepted. If the adapter is not a
            // VerticalPagerAdapter, this check is skipped and the event is handled anyway.
            if (event.fragment != fragments.safeGet(0)) {
                return
            }
            this.userId = event.userId
        }
        if (currentUserId == event.userId) {
            return
        }
        currentUserId = event.userId
        if (profileFragment == null) {
            profileFragment = ServiceFactory.getService(ProfileFragmentProvider::class.java).getFragment()
            val bundle = (intent?.extras ?: Bundle()).apply {
                putLong("user_id", event.userId)
                putString("enter_from", "click_vertical_immersive_viewer")
                putBoolean("is_auto_send_enter_homepage", false)
            }
            profileFragment?.let {
                event.paramHelper.toBundle(bundle)
                it.arguments = bundle
                // notifyDataSetChanged replaces the placeholder because getItemPosition drops
                // non-feed fragments. The new fragment's hashCode gives a new item id, so the
                // pager instantiates it instead of reusing the old page.
                fragments[1] = it
                (viewPager.adapter as? VerticalPagerAdapter)?.notifyDataSetChanged()
                // A fragment that is not yet attached has a null activity, and then
                // profileViewModel is left as it was.
                it.activity?.let { activity ->
                    profileViewModel = ServiceFactory.getService(ProfileFragmentProvider::class.java).createProfileFragment(activity)
                }
                // The profile's retry action sends the pager back to the feed page.
                profileViewModel?.retryAction?.value = ({
                    viewPager.currentItem = 0
                })
            }
        } else {
            // For a later user the existing fragment is kept, and its holder is told to reload
            // with the new user's tab state.
            profileViewModel?.loading?.value = true
            profileViewModel?.refreshing?.value = true
            profileViewModel?.tabState?.value = BuzzProfileTab(event.userId, event.tabInfo, event.tabExtra)
        }
        // Set on every event that passes the same-user check.
        profileViewModel?.emptyVisible?.value = true
    }

    class VerticalPagerAdapter(fm: FragmentManager, val fragments: ArrayList<Fragment>, private val hasProfilePage: Boolean) : FragmentPagerAdapter(fm) {

        var userId: Long = -1L

        override fun getCount(): Int = if (hasProfilePage) 2 else 1

        override fun getItemPosition(`object`: Any): Int {
            // The feed fragment stays in place; any other fragment is removed and requested again
            // through getItem on notifyDataSetChanged.
            return if (`object` is MainFeedFragment) PagerAdapter.POSITION_UNCHANGED else PagerAdapter.POSITION_NONE
        }

        override fun getItemId(position: Int): Long {
            // Ids follow the fragment instance in the list, so swapping index 1 changes the id for
            // position 1.
            return fragments[position].hashCode().toLong()
        }

        /**
         * With at most 2 pages, only positions 0 and 1 are requested.
         */
        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> fragments[0]
                1 -> fragments[1]
                else -> Fragment()
            }
        }
    }
}
