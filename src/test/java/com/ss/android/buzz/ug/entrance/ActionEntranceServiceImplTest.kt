/*
 * Checks the twelve-hour limit on the main page's action entrance. A fake presenter logs each
 * show, and fake stats keep counts and times in maps keyed by position. The service is called
 * three times on one fragment. The first call shows and counts, and the second comes too soon. The
 * third comes after the last time is backdated past twelve hours, and it shows and counts again.
 */
package com.ss.android.buzz.ug.entrance

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntryPresenter
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntryStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionEntranceServiceImplTest {
    private val shows = mutableListOf<FragmentManager>()
    private val times = mutableMapOf<Int, Long>()
    private val counts = mutableMapOf<Int, Int>()

    /**
     * Logs the fragment manager that each show is given, so the test can check both how often and
     * where the entrance was shown.
     */
    private val presenter = object : ActionEntryPresenter {
        override fun show(manager: FragmentManager, scene: Int, type: Int) {
            shows += manager
        }
    }

    /**
     * Missing positions read as 0, so position 0 starts with no count and no last time.
     */
    private val stats = object : ActionEntryStats {
        override fun getActionCount(position: Int) = counts[position] ?: 0
        override fun setActionCount(position: Int, count: Int) {
            counts[position] = count
        }
        override fun setActionTime(position: Int, actionTime: Long) {
            times[position] = actionTime
        }
        override fun getActionTime(position: Int) = times[position] ?: 0L
    }

    /**
     * The service call is a suspend function. Launching it on Main and idling the main looper runs
     * it to its end before the caller asserts.
     */
    private fun showOnce(service: ActionEntranceService, fragment: Fragment) {
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main) { service.showDialogIfNeeded(fragment) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun entranceShowsAtMostOncePerTwelveHours() {
        ServiceFactory.register(ActionEntryPresenter::class.java, object : ServiceFactory.Keyed<ActionEntryPresenter>() {
            override fun getKey(): Any = presenter
            override fun provide(): ActionEntryPresenter = presenter
        })
        ServiceFactory.register(ActionEntryStats::class.java, object : ServiceFactory.Keyed<ActionEntryStats>() {
            override fun getKey(): Any = stats
            override fun provide(): ActionEntryStats = stats
        })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "main").commitNow()
        val service = ServiceFactory.getService(ActionEntranceService::class.java)

        showOnce(service, fragment)
        // The entrance is shown on the page fragment's child fragment manager.
        assertEquals(listOf(fragment.childFragmentManager), shows)
        assertEquals(1, counts[0])

        showOnce(service, fragment)
        assertEquals(1, shows.size)

        // 12 * 60 * 60 * 1000 is 43,200,000 ms. One more millisecond back puts the last show just
        // past the twelve-hour window.
        times[0] = System.currentTimeMillis() - 12 * 60 * 60 * 1000L - 1
        showOnce(service, fragment)
        assertEquals(2, shows.size)
        assertEquals(2, counts[0])
        controller.destroy()
    }
}
