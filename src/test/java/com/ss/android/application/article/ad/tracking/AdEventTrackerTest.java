/*
 * End-to-end check of AdEventTracker.reportClick. A TrackerManager listener waits for both click
 * events, and the test then reads the ad's id, its log extra and the ad flag from one or both of
 * them. A latch bounds the wait to five seconds. The listener is removed in a finally block so it
 * does not outlive the test.
 */
package com.ss.android.application.article.ad.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.ss.android.application.article.ad.model.ArticleNativeAd;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.tracker.TrackerManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A click on an article's native ad (the ad as the server's common_native_ad JSON gives it) goes
 * to the event log as realtime_click and ad_click, both naming the ad and its log extra.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {
    @Test
    public void adClickReachesTheEventLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app is initialised first so the tracker and its event pipeline exist before the
        // click is reported.
        AppInit.init(app);
        // log_extra is itself a JSON string nested inside the ad JSON. It is expected back
        // unchanged, space included, so it is passed through as text and never re-serialised.
        ArticleNativeAd ad = new Gson().fromJson("{\"ad_style\": 2, \"ad_data\": {\"id\": 4201,"
                + " \"log_extra\": \"{\\\"rit\\\": 7}\", \"title\": \"Summer sale\"}}", ArticleNativeAd.class);
        // A concurrent map and a latch are used because events may be delivered on another thread.
        Map<String, JSONObject> received = new ConcurrentHashMap<>();
        // The count of 2 is one per expected event name. Repeats of the same name could also count
        // down, so it is not a strict check that both names arrived.
        CountDownLatch latch = new CountDownLatch(2);
        TrackerManager.EventListener listener = (name, json) -> {
            if (name.equals("realtime_click") || name.equals("ad_click")) {
                received.put(name, json);
                latch.countDown();
            }
        };
        TrackerManager.getInstance().addEventListener(listener);
        try {
            AdEventTracker.INSTANCE.reportClick(app, "detail_ad", ad);
            // await returns false after 5 seconds without both countdowns, which fails the test
            // instead of hanging it.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        } finally {
            TrackerManager.getInstance().removeEventListener(listener);
        }
        assertEquals("4201", received.get("ad_click").getString("value"));
        assertEquals("4201", received.get("realtime_click").getString("value"));
        assertEquals("{\"rit\": 7}", received.get("ad_click").getString("log_extra"));
        // An _ad_flag of 1 marks the ad_click event as ad traffic.
        assertEquals(1, received.get("ad_click").getInt("_ad_flag"));
    }
}
