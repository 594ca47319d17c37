/*
 * Shows a football match schedule screen with one tab per league, each page being a
 * FootballMatchScheduleSubFragment. onCreate reads the league id and position extras, gets
 * FootballMatchScheduleViewModel, shows the loading panel, observes the view model's schedule
 * LiveData and then asks it to load the league. Each ScheduleResult it emits switches the screen
 * either to the error panel, whose retry button reloads, or to the tab strip and pager, which
 * bindTabs rebuilds from the result's tabs. Each of the three show…Panels methods sets the
 * loading, error, tab and pager visibility, so only one of loading, error or content is shown at a
 * time.
 */
package com.ss.android.football.matchschedule

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.home.TabLayoutBinder
import com.ss.android.buzz.home.event.BuzzHomeEvent
import com.ss.android.common.util.IntentUtils
import com.ss.android.football.event.EnterScheduleEvent
import com.ss.android.football.event.FootballEventSender
import com.ss.android.football.event.MatchScheduleErrorEvent
import com.ss.android.football.matchschedule.model.ScheduleResult
import com.ss.android.football.model.LeagueTabModel
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.UiConstants
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.viewpager.ViewPagerFixed
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import kotlin.math.max

class FootballMatchScheduleActivity : BuzzAbsSlideCloseActivity() {
    private var scheduleViewModel: FootballMatchScheduleViewModel? = null
    private var pagerAdapter: SchedulePagerAdapter? = null
    private var selectedTabIndex = 0
    /**
     * Read from the intent in onCreate and 0 when the extra is missing; it picks the initial tab
     * and is passed to every load and retry.
     */
    private var leagueId: Long = 0
    private var position: String? = ""

    /**
     * Cleared after the first LiveData emission, so MatchScheduleErrorEvent is sent only when the
     * first result fails; failed retries are not reported.
     */
    private var reportErrorEnabled = true
    companion object {
        const val INTENT_KEY_LEAGUE_ID = "league_id"
        const val INTENT_KEY_POSITION = "position"
    }

    private fun sendEnterEvent() {
        FootballEventSender
            .send(EnterScheduleEvent(this.position))
    }

    private fun observeSchedules() {
        this.scheduleViewModel?.getScheduleLiveData()?.observe(this, Observer<ScheduleResult> {
            if (it.leagueTabs.isNullOrEmpty()) {
                showErrorPanels()
            } else {
                showContentPanels()
                // Tabs with no name or no leagueId are dropped before binding, so the pager can
                // end up empty while the content panels are shown.
                bindTabs(it.leagueTabs.filter { it.name.isNullOrEmpty().not() && it.leagueId != null })
            }
            this.reportErrorEnabled = false
        })
    }

    private fun initBackButton() {
        requireViewById<SSImageView>(R.id.title_bar_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // When this screen is the only activity in its task, closing it posts a BuzzHomeEvent and
        // starts the app's launch intent, restricted to this package.
        if (isTaskRoot) {
            val logService = ServiceFactory.getService(LogService::class.java)
            logService.logTag("Click Notification")
            val intent = IntentUtils.getLaunchIntent(this, packageName)
            intent.setPackage(packageName)
            if (intent != null) {
                EventBus.getDefault().post(BuzzHomeEvent("621", ""))
                startActivity(intent)
            }
        }
    }

    private fun showLoadingPanels() {
        requireViewById<View>(R.id.loading_panel).visibility = View.VISIBLE
        requireViewById<View>(R.id.error_panel).visibility = View.GONE
        requireViewById<SlidingTabLayout>(R.id.schedule_tab).visibility = View.GONE
        requireViewById<ViewPagerFixed>(R.id.schedule_vp).visibility = View.GONE
    }

    private fun showContentPanels() {
        requireViewById<View>(R.id.loading_panel).visibility = View.GONE
        requireViewById<View>(R.id.error_panel).visibility = View.GONE
        requireViewById<SlidingTabLayout>(R.id.schedule_tab).visibility = View.VISIBLE
        requireViewById<ViewPagerFixed>(R.id.schedule_vp).visibility = View.VISIBLE
    }

    private fun showErrorPanels() {
        requireViewById<View>(R.id.loading_panel).visibility = View.GONE
        requireViewById<View>(R.id.error_panel).visibility = View.VISIBLE
        requireViewById<SlidingTabLayout>(R.id.schedule_tab).visibility = View.GONE
        requireViewById<ViewPagerFixed>(R.id.schedule_vp).visibility = View.GONE
        // The retry listener is set again on each error; the debounce stops taps within
        // UiConstants.CLICK_INTERVAL from starting duplicate loads.
        requireViewById<View>(R.id.error_panel).requireViewById<SSTextView>(R.id.retry_btn)
            .setOnClickListener(object : DebouncedClickListener(UiConstants.CLICK_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    showLoadingPanels()
                    scheduleViewModel?.loadSchedules(leagueId)
                }
            })
        if (reportErrorEnabled) {
            // The error type depends on connectivity at the moment of reporting: with a network
            // available it is serverError, otherwise networkError; duration is measured from the
            // view model's request start time.
            FootballEventSender.send(
                MatchScheduleErrorEvent(
                    type = 0,
                    leagueId = leagueId.toString(),
                    duration = System.currentTimeMillis() - (scheduleViewModel?.getRequestStartTime() ?: 0L),
                    errorType = if (NetworkUtils.isNetworkAvailable(requireViewById<View>(R.id.error_panel).context))
                        "serverError" else
                        "networkError"
                )
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On each new touch, slide-to-close is enabled only while the pager shows its first page,
        // so on later pages horizontal swipes scroll the pager instead of closing the screen.
        if (ev?.action==MotionEvent.ACTION_DOWN){
            val vp = requireViewById<ViewPagerFixed>(R.id.schedule_vp)
            setSlideBackEnabled(vp.currentItem==0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qz)
        this.leagueId = intent.getLongExtra(INTENT_KEY_LEAGUE_ID, 0)
        this.position = intent.getStringExtra(INTENT_KEY_POSITION)
        scheduleViewModel =
            ViewModelProvider(this).get(FootballMatchScheduleViewModel::class.java).apply {
                initialize()
            }
        initBackButton()
        // The loading panel stays visible until the observer registered next receives a result and
        // switches to content or error.
        showLoadingPanels()
        observeSchedules()
        scheduleViewModel?.loadSchedules(leagueId)
        sendEnterEvent()
    }

    private fun bindTabs(tabModels: List<LeagueTabModel>) {
        pagerAdapter = SchedulePagerAdapter(supportFragmentManager, tabModels)
        requireViewById<ViewPagerFixed>(R.id.schedule_vp).apply {
            adapter = pagerAdapter
        }
        ServiceFactory.getService(TabLayoutBinder::class.java)
            .bindTabLayout(findViewById(R.id.schedule_tab))
        requireViewById<SlidingTabLayout>(R.id.schedule_tab).setViewPager(requireViewById(R.id.schedule_vp))
        // indexOfFirst returns -1 when no tab matches, and max clamps that to 0; e.g. tab ids [10,
        // 20, 30] with leagueId 20 give 1, and leagueId 0 gives 0.
        selectedTabIndex = max(0, tabModels.indexOfFirst { it.leagueId?.let { it == leagueId } ?: false })
        requireViewById<SlidingTabLayout>(R.id.schedule_tab).setCurrentTab(selectedTabIndex)
    }

    inner class SchedulePagerAdapter(
        fm: FragmentManager, private val tabs: List<LeagueTabModel>
    ) : FragmentStatePagerAdapter(fm, 0) {
        override fun getCount(): Int {
            return tabs.size
        }

        /**
         * Uses the tab's title, falling back to its name when the title is null or empty.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (tabs[position].title.isNullOrEmpty()) tabs[position].name else tabs[position].title
        }

        override fun getItem(position: Int): Fragment {
            val fragment = FootballMatchScheduleSubFragment()
            val bundle = Bundle()
            tabs.getOrNull(position)?.let {
                // A tab without a leagueId returns from the let block early, so its bundle gets
                // neither the league id nor use_first_load, only tab_name.
                bundle.putLong("current_league_id", it.leagueId ?: return@let)
                // selectedTabIndex is read when the fragment is created, so only the page for the
                // initially selected league gets use_first_load set to true.
                bundle.putBoolean("use_first_load", selectedTabIndex == position)
            }
            bundle.putString("tab_name", tabs.getOrNull(position)?.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Called back by the onStop hook to run the framework's onStop.
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * This override does not call super.onStop itself; it hands the activity to
     * MatchScheduleTransitionFix, and the framework's onStop runs only through callSuperOnStop.
     */
    override fun onStop() {
        MatchScheduleTransitionFix.fixEnterTransitionCrash(FootballSchedule@this)
    }
}
