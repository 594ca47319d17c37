/*
 * Starts the real main activity against a stub feed server. It checks that the bound
 * FeedLaunchCard calls ScreenLifecycle.onHide exactly once when the home feed's first cards draw,
 * and that both an idle and a deferred start-up task then run. A wrapping ScreenLifecycle counts
 * hides while delegating to SessionLifecycleImpl, so the real session path still runs. The test
 * polls the main looper until the adapter holds the stub's two items, forces extra pre-draws to
 * show that no second hide happens, and then advances the looper clock until both recorded tasks
 * have run.
 */
package com.bytedance.i18n.business.service.feed.core

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.business.framework.state.ScreenLifecycle
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.InitTaskRegistry
import com.bytedance.lego.init.model.IdleTaskInfo
import com.ss.android.article.pagenewark.boot.lego.SessionLifecycleImpl
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.feed.framework.MainFeedFragment
import androidx.fragment.app.Fragment
import id.co.quavinia.R
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The main page's feed draws its first frame: the bound FeedLaunchCard, told of the attached
 * cards, hides the launch screen state once, which starts the idle and the delayed start-up tasks.
 * A sandbox of its own: the scheduler starts its idle tasks once per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.service.feed.core"])
class FeedLaunchCardTest {
    companion object {
        /**
         * Shared by the class: started before the test and closed after it.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 picks a free port. The stub answers channel "0" with two items and a page
            // size of 2.
            server = StubServerFixture.start(0, ("{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1, \"title\": \"Morning news\"},"
                    + " {\"cell_type\": 1, \"id\": 2, \"title\": \"Match report\"}]}}"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * A thread-safe list, so task additions made on any thread are visible to the polling loop.
     */
    private val ran = CopyOnWriteArrayList<String>()
    private var hides = 0

    @Test
    fun feedFirstFrameStartsTheIdleAndDelayedTasksOnce() {
        ServiceFactory.register(ScreenLifecycle::class.java, object : ServiceFactory.Keyed<ScreenLifecycle>() {
            override fun getKey(): Any = "counting"
            override fun provide(): ScreenLifecycle = object : ScreenLifecycle {
                // Delegating keeps the real session behaviour on show and hide, while the override
                // only adds the count.
                private val real = SessionLifecycleImpl()
                override fun onShow() = real.onShow()
                override fun onHide() {
                    hides++
                    real.onHide()
                }
            }
        })
        // Both tasks only append a marker to ran. The test checks that each one ran, not when it
        // ran.
        InitTaskRegistry.getIdleTasks().add(IdleTaskInfo("TestIdle", false, Int.MAX_VALUE, Runnable { ran.add("idle") }))
        InitTaskRegistry.getDeferredIdleTasks().add(IdleTaskInfo("TestDelayed", true, 0, Runnable { ran.add("delayed") }))
        // Fails early unless FeedLaunchCard is among the FeedCardBase services, because without it
        // nothing here could call onHide.
        assertTrue(ServiceFactory.iterator(FeedCardBase::class.java).asSequence().any { it is FeedLaunchCard })

        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The home tab is tagged in the holder's child manager with its tab id turned into a
        // string.
        val home = activity.supportFragmentManager.findFragmentById(R.id.buzz_holder_id)!!
            .childFragmentManager.findFragmentByTag(R.id.buzz_tab_id_home.toString())!!
        val list: RecyclerView = findFeed(home).feedRecView!!
        // Polls for up to 20 seconds, idling the main looper and sleeping 20 ms per round while
        // the page arrives from the stub server.
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // the page's own frames draw the attached cards
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.childCount > 0)
        assertEquals(1, hides)

        // later frames do not hide again
        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(1, hides)

        // Polls for up to 10 seconds. Each round moves the main looper's clock one second forward
        // so delayed posts come due.
        val end = System.currentTimeMillis() + 10_000
        while (ran.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        // Compared as sets, so the order in which the two tasks ran does not matter.
        assertEquals(setOf("idle", "delayed"), ran.toSet())
        // Running the start-up tasks causes no further hide.
        assertEquals(1, hides)
    }

    /**
     * Searches depth-first for the MainFeedFragment. A subtree without one throws from first(),
     * and runCatching turns that into null so the search moves on. At the top level, an empty
     * result throws NoSuchElementException.
     */
    private fun findFeed(fragment: Fragment): MainFeedFragment {
        if (fragment is MainFeedFragment) return fragment
        return fragment.childFragmentManager.fragments.asSequence()
            .mapNotNull { runCatching { findFeed(it) }.getOrNull() }.first()
    }
}
