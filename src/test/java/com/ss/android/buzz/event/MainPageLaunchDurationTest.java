/*
 * Sets fixed stage times in ForegroundTracker, then dispatches a MainPageLaunchDuration event. A
 * TrackerManager listener captures that event's JSON and the test checks the durations derived
 * from the marks. The listener is added before the dispatch and removed in a finally block. The
 * expected values fit differences of the marks: 1300 − 1000 = 300 for app creation, 2600 − 2100 =
 * 500 for the feed pull, and 3000 − 2600 = 400 for the feed display. The feed notify duration fits
 * 2600 − 1000 = 1600, and gap_1 fits 1400 − 1300 = 100.
 */
package com.ss.android.buzz.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.appstate.ForegroundTracker;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.tracker.TrackerManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A sandbox of its own: elsewhere the feed's start-up preload and pages of other tests mark the feed
 * times in ForegroundTracker meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.ss.android.appstate")
public class MainPageLaunchDurationTest {

    @Test
    public void launchDurationEventCarriesTheTrackedStageTimes() throws Exception {
        AppInit.init(RuntimeEnvironment.getApplication());
        ForegroundTracker.recordAppCreateBegin(1000);
        ForegroundTracker.recordAppCreateEnd(1300);
        ForegroundTracker.instance.setHeadTime(1400);
        ForegroundTracker.instance.setLaunchTime(1700);
        ForegroundTracker.recordStartBegin(1750);
        ForegroundTracker.recordStartEnd(1800);
        ForegroundTracker.recordResumeBegin(1850);
        ForegroundTracker.recordResumeEnd(1900);
        ForegroundTracker.setSplashShown(false);
        ForegroundTracker.markTime(2100);
        ForegroundTracker.markFeedResult(2600, true);
        ForegroundTracker.instance.setFirstFrameTime(3000);

        // The latch lets the test wait up to five seconds, whichever thread the listener is called
        // on. The AtomicReference hands the JSON back across that thread.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<JSONObject> received = new AtomicReference<>();
        TrackerManager.EventListener listener = (name, json) -> {
            // The listener may see other events too, so only this name is captured.
            if ("main_page_launch_duration".equals(name)) {
                received.set(json);
                latch.countDown();
            }
        };
        TrackerManager.getInstance().addEventListener(listener);
        try {
            EventDispatcher.sendEventInContext(RuntimeEnvironment.getApplication(),
                    new BuzzEvents.MainPageLaunchDuration());
            // A false here means the event never reached the listener within five seconds.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        } finally {
            // Removed even when the wait fails, so the listener does not stay registered.
            TrackerManager.getInstance().removeEventListener(listener);
        }
        JSONObject json = received.get();
        assertEquals("is_first", json.getString("first_launch"));
        assertEquals("cache", json.getString("data_source"));
        assertEquals(300L, json.getLong("app_create_duration"));
        assertEquals(300L, json.getLong("main_page_create_duration"));
        assertEquals(50L, json.getLong("main_page_start_duration"));
        assertEquals(500L, json.getLong("feed_pull_duration"));
        assertEquals(400L, json.getLong("feed_display_duration"));
        assertEquals(1600L, json.getLong("app_create_to_feed_notify_duration"));
        assertEquals(100L, json.getLong("gap_1"));
    }
}
