package com.ss.android.buzz.notification.sub

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.notification.entrance.collectionOfNotification.subFragment.BaseSubNotificationFragment
import com.ss.android.buzz.notification.sub.followrequest.BuzzNotificationFollowRequestFragment
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.uilib.viewpager.ViewPagerFixed
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R

/**
 * The pager holds one page per entry in viewPagerModelList. Tabs are shown only for types 502 and
 * 506, which share the two-page list.
 */
class BuzzNotificationSubActivity : BuzzAbsSlideCloseActivity(), ViewPager.OnPageChangeListener {

    companion object

    private val TAB_COLORS = arrayListOf(
        Color.parseColor("#FF5E00"),
        Color.parseColor("#FF8000"),
        Color.parseColor("#FFA200")
    )

    private var atFirstPage = false
    private var type = 1
    private var commentCount = 0
    private var audioCommentCount = 0
    private var followRequestCount = 0
    var source = ""

    /**
     * Lazy and cached on first read, so it must not be read before onCreate assigns type.
     * Otherwise it stays built from the default 1. Types 502 and 506 both give [502, 506]; any
     * other type gives a single page, e.g. 500 gives [500].
     */
    private val viewPagerModelList: ArrayList<Int> by lazy {
        if (initSlidingPaneLayout() == 506 || initSlidingPaneLayout() == 502) {
            arrayListOf(502, 506)
        } else arrayListOf(initSlidingPaneLayout())
    }

    private var tabName = ""
    class EnterNotifyTabEvent : JsonAsyncEvent() {
        override fun getEventName() = "enter_notify_tab_page"

    }

    fun initSlidingPaneLayout(): Int = type

    override fun onPause() {
        super.onPause()
        // Closing the last activity of its task starts the app's launch intent, so the user lands
        // back in the app instead of leaving it.
        if (isFinishing && isTaskRoot) {
            val startIntent = AppIntentFactory.getLaunchIntent(this, packageName)
            startActivity(startIntent)
        }
    }

    private fun reportTabShown() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["tab_class"] = tabName
        map["source"] = source
        val event = EnterNotifyTabEvent()
        event.extractJsonStrings(map)
        EventDispatcher.sendEvent(event)
    }

    /**
     * Types 57 and 58 never count as push entries. Types 500 and 6 count only when source is
     * "push". Every other type always counts, so for example 503 is always reported.
     */
    private fun isNotPushEntry(): Boolean {
        return if (type in setOf(57, 58)) {
            true
        } else {
            type in setOf(500, 6) && source != "push"
        }
    }

    private fun setupTabs() {
        // Title order must match the page order [502, 506]. Titles stay empty when the pager has
        // no adapter or resources are unavailable.
        var titles = ArrayList<String>()
        if (findViewById<ViewPagerFixed>(R.id.view_pager)!!.adapter != null) {
            val context = this.asContext()
            if (context != null) {
                val r = context.resources
                if (r != null) {
                    titles.add(r.getString(R.string.jx))
                    titles.add(r.getString(R.string.k0))
                }
            }
        }
        findViewById<SlidingTabLayout>(R.id.tabs)!!.setViewPager(
            findViewById<ViewPagerFixed>(R.id.view_pager)!!,
            titles,
            TAB_COLORS
        )
        (findViewById<SlidingTabLayout>(R.id.tabs)!!).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                (findViewById<ViewPagerFixed>(R.id.view_pager)!!).currentItem = position
                // Clears the unread count of the tab opened by a tap, matching what onPageSelected
                // does for swipes.
                if (position == getCategoryList().indexOf(502)) {
                    commentCount = 0
                } else if (position == getCategoryList().indexOf(506)) {
                    audioCommentCount = 0
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        val context2 = this.asContext()
        if (context2 != null) {
            val r = context2.resources
            if (r != null) {
                if (commentCount > 0) {
                    findViewById<SlidingTabLayout>(R.id.tabs)!!
                        .showBadge(titles.indexOf(r.getString(R.string.jx)), commentCount)
                } else {
                    findViewById<SlidingTabLayout>(R.id.tabs)!!
                        .hideBadge(titles.indexOf(r.getString(R.string.jx)))
                }
                if (audioCommentCount > 0) {
                    findViewById<SlidingTabLayout>(R.id.tabs)!!
                        .showBadge(titles.indexOf(r.getString(R.string.k0)), audioCommentCount)
                } else {
                    findViewById<SlidingTabLayout>(R.id.tabs)!!
                        .hideBadge(titles.indexOf(r.getString(R.string.k0)))
                }
            }
        }
    }

    private fun initTitleBar() {
        val titleBar = findViewById<TitleBarView>(R.id.title_bar_layout)!!
        titleBar.setTitleTextSize(2, 16F)
        // Falls back to type when the intent has no "type". Types not listed below leave tabName
        // empty and the title unchanged.
        val incomingType = intent.getIntExtra("type", type)
        when (incomingType) {
            503 -> {
                tabName = "likes"
                titleBar.setTitleText(R.string.a5x)
            }
            502 -> {
                tabName = "comment"
                titleBar.setTitleText(R.string.jx)
            }
            506 -> {
                tabName = "audio_comment"
                titleBar.setTitleText(R.string.jx)
            }
            501 -> {
                tabName = "mention"
                titleBar.setTitleText(R.string.nx)
            }
            500 -> {
                tabName = "new_follower"
                titleBar.setTitleText(R.string.a_y)
            }
            504 -> {
                tabName = "notification"
                titleBar.setTitleText(R.string.jz)
            }
            58, 505 -> {
                tabName = "system"
                titleBar.setTitleText(R.string.a_p)
            }
            57 -> {
                tabName = "notification_official"
                titleBar.setTitleText(R.string.a_k)
            }
            6 -> {
                tabName = "follow_request"
                titleBar.setTitleText(R.string.a_z)
            }
        }
        titleBar.setOnBackClickListener {
            finish()
        }
    }

    private fun applyEnterTransition(incomingType: Int): Int {
        // Page index of the given type within the list, or -1 when it is absent. For [502, 506],
        // 506 gives 1.
        return getCategoryList().indexOf(incomingType)
    }

    private fun onPageChanged(position: Int) {
        // Slide-to-close is only allowed while the first page is shown
        when (position) {
            0 -> {
                atFirstPage = true
            }
            else -> {
                atFirstPage = false
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Decided at ACTION_DOWN so a whole gesture uses the page that was showing when it began.
        if (ev.action == MotionEvent.ACTION_DOWN)
            setSlideBackEnabled(atFirstPage)
        return super.dispatchTouchEvent(ev)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        onPageChanged(position)
        (findViewById<SlidingTabLayout>(R.id.tabs)!!).hideBadge(position)
        if (position == getCategoryList().indexOf(502)) {
            commentCount = 0
        } else if (position == getCategoryList().indexOf(506)) {
            audioCommentCount = 0
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViewPager, whose category list is fixed by type on first read.
        type = intent.getIntExtra("type", 1)
        intent.getStringExtra("enter_from")
        commentCount = intent.getIntExtra("TextCommentCount", 0)
        audioCommentCount = intent.getIntExtra("AudioCommentCount", 0)
        followRequestCount = intent.getIntExtra("FollowRequestCount", 0)
        // Keeps a source already set and only otherwise takes the click position from the
        // statistics helper.
        if (TextUtils.isEmpty(source)) {
            val clickPos =
                getStatisticHelper().getParam("topic_click_position", "click")
            source = clickPos
        }
        setContentView(R.layout.qo)
        val bundle = Bundle()
        getStatisticHelper().putParam(
            "view_tab",
            "notification"
        )
        getStatisticHelper().toBundle(bundle)

        setupViewPager(findViewById<ViewPagerFixed>(R.id.view_pager)!!, getCategoryList())
        // Marks page 0 as current so slide-to-close is allowed before any page change is seen.
        onPageChanged(0)
        if (type == 502 || type == 506) {
            (findViewById<SlidingTabLayout>(R.id.tabs)!!).visibility = View.VISIBLE
            setupTabs()
        } else {
            (findViewById<SlidingTabLayout>(R.id.tabs)!!).visibility = View.GONE
        }

        when (type) {
            506 -> {
                (findViewById<ViewPagerFixed>(R.id.view_pager)!!).currentItem =
                    applyEnterTransition(506)
                (findViewById<SlidingTabLayout>(R.id.tabs)!!).hideBadge((findViewById<ViewPagerFixed>(R.id.view_pager)!!).currentItem)
            }
            502 -> {
                // Opens the audio comment page only when there are unread audio comments and no
                // unread text comments. Otherwise the pager stays on page 0.
                if (commentCount == 0 && audioCommentCount > 0) {
                    (findViewById<ViewPagerFixed>(R.id.view_pager)!!).currentItem =
                        applyEnterTransition(506)
                }
                (findViewById<SlidingTabLayout>(R.id.tabs)!!).hideBadge((findViewById<ViewPagerFixed>(R.id.view_pager)!!).currentItem)
            }
        }
        // Must run before reportTabShown, which sends the tabName set here.
        initTitleBar()

        if (!isNotPushEntry()) reportTabShown()
    }

    private fun setupViewPager(viewPager: ViewPager, categoryList: ArrayList<Int>) {
        val adapter = SubPagerAdapter(
            categoryList,
            supportFragmentManager,
            followRequestCount
        )
        viewPager.adapter = adapter
        viewPager.adapter?.notifyDataSetChanged()
        // Registers this activity for page changes after the adapter is set.
        viewPager.addOnPageChangeListener(this)
    }

    class SubPagerAdapter(
        private val categoryList: ArrayList<Int>,
        fm: FragmentManager,
        private val enterFrom: Int
    ) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return categoryList.size
        }

        override fun getItem(position: Int): Fragment {
            // The third constructor argument receives followRequestCount and is passed only to the
            // type 500 page.
            return when (this.categoryList[position]) {
                6 -> {
                    BuzzNotificationFollowRequestFragment()
                }
                504 -> {
                    BuzzNotificationFragment.createInstance(categoryList[position])
                }
                500 -> {
                    BuzzFollowNotificationFragment.createInstance(
                        categoryList[position],
                        enterFrom,
                        "notification_channel"
                    )
                }
                else -> {
                    BaseSubNotificationFragment.newInstance(categoryList[position])
                }
            }
        }
    }

    private fun getCategoryList() = viewPagerModelList

    @JvmName("superOnStop")
    fun superOnStop() {
        super.onStop()
    }

    // super.onStop() is reached through superOnStop()
    override fun onStop() {
        NotificationSubActivityFixer.applyEnterTransitionFix(this)
    }

}
