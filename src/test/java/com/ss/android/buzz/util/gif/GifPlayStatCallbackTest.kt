/*
 * Checks that a GIF playback callback turns an animation start and end into two tracker events.
 * The test listens on the tracker for gif_play and gif_over and runs the callback's start and end
 * around a 30 ms sleep. It then waits up to five seconds for both events. Last, it checks that
 * gif_play carries the helper's enter_from and that gif_over's duration is at least the sleep.
 */
package com.ss.android.buzz.util.gif

import android.graphics.drawable.ColorDrawable
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.tracker.TrackerManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A GIF page's playback stats go out through the bound photo viewer reporter: the start is
 * reported as gif_play, the end as gif_over with how long it played.
 */
@RunWith(RobolectricTestRunner::class)
class GifPlayStatCallbackTest {
    @Test
    fun aPlayedGifReportsItsStartAndItsPlayDuration() {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        val received = ConcurrentHashMap<String, JSONObject>()
        // The latch counts arrivals, not distinct names, so two events with the same name would
        // also release it, and the map would keep the later one.
        val latch = CountDownLatch(2)
        val listener = TrackerManager.EventListener { name, json ->
            if (name == "gif_play" || name == "gif_over") {
                received[name] = json
                latch.countDown()
            }
        }
        TrackerManager.getInstance().addEventListener(listener)
        try {
            val helper = EventParamHelper(null, "photo_viewer")
            helper.putString("enter_from", "profile_avatar")
            val callback = GifPlayStatCallback(app, helper)
            val gif = ColorDrawable()
            callback.onAnimationStart(gif)
            // This 30 ms pause is the lower bound that the duration assertion at the end checks
            // against.
            Thread.sleep(30)
            callback.onAnimationEnd(gif)
            assertTrue(latch.await(5, TimeUnit.SECONDS))
        } finally {
            // Removing the listener in finally keeps it from hearing later tests' events, even
            // when the wait times out.
            TrackerManager.getInstance().removeEventListener(listener)
        }
        assertEquals("profile_avatar", received["gif_play"]!!.getString("enter_from"))
        assertTrue(received["gif_over"]!!.getLong("gif_play_duration") >= 30L)
    }
}
