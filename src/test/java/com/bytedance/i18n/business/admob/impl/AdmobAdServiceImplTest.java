/*
 * Drives a settings update from a stub server that lists one AdMob placement, "category_0" with
 * count 2, then starts the AdMob provider and watches the tracker for its requests. Two latches
 * order the steps: one opens when a SettingsListener hears the update, and the other after two
 * "ad_request" events. Every logged request must be a failure with error code 3 for the listed
 * placement id, and createNativeAd must return null. The listeners and server are removed in a
 * finally block so that they do not reach later tests.
 */
package com.bytedance.i18n.business.admob.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.i18n.business.admob.service.AdmobAdProvider;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.di.DI;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.listener.SettingsListener;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.tracker.TrackerManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerFixture;

/**
 * What the main page does (in a sandbox of its own, see SettingsManagerTest): on the settings update it tops up each placement the server lists.
 * The AdMob stand-in answers no fill, so each request reaches the event log as a failed one and
 * no native ad comes out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.bytedance.news.common.settings", "com.bytedance.i18n.business.admob"})
public class AdmobAdServiceImplTest {
    @Test
    public void settingsPlacementsAreRequestedAndTheirNoFillIsLogged() throws Exception {
        // The count of 2 matches the two ad_request events the latch below waits for.
        StubServerFixture server = StubServerFixture.start(0, "{\"settings\": {\"app\": {\"admob_placements\":"
                + " [{\"type\": \"category_0\", \"id\": \"ca-app-pub-1/2\", \"count\": 2}]}, \"default\": {}}}");
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // The application is set on GlobalState before the settings update runs.
        GlobalState.application = app;
        CountDownLatch updated = new CountDownLatch(1);
        // Counts down on any settings callback, whatever it carries.
        SettingsListener settingsListener = settings -> updated.countDown();
        List<JSONObject> requests = new CopyOnWriteArrayList<>();
        // The list and latch are filled from whichever thread logs the event, while the test
        // thread reads them.
        CountDownLatch logged = new CountDownLatch(2);
        TrackerManager.EventListener eventListener = (name, json) -> {
            if (name.equals("ad_request")) {
                requests.add(json);
                logged.countDown();
            }
        };
        SettingsHolder.addListener(settingsListener, false);
        TrackerManager.getInstance().addEventListener(eventListener);
        try {
            SettingsManager.updateSettings(true);
            // The provider is fetched and started only after the update has reached the listener,
            // waiting at most 20 seconds.
            assertTrue(updated.await(20, TimeUnit.SECONDS));

            AdmobAdProvider provider = DI.INSTANCE.get(AdmobAdProvider.class);
            provider.initSdk(app);
            // Runs the tasks queued on the main looper by initSdk before waiting for the log.
            ShadowLooper.idleMainLooper();

            // At least two requests must be logged within 5 seconds.
            assertTrue(logged.await(5, TimeUnit.SECONDS));
            // Asking by "0" finds the "category_0" entry, while "news", which the server did not
            // list, gives null.
            assertEquals("ca-app-pub-1/2", provider.getPlacementId("0"));
            assertNull(provider.getPlacementId("news"));
            // Each collected request is checked, and the latch above guarantees there are at least
            // two.
            for (JSONObject request : requests) {
                assertTrue(request.getBoolean("request_failed"));
                assertEquals("ca-app-pub-1/2", request.getString("placement_id"));
                assertEquals(3, request.getInt("error_code"));
            }
            // With no fill there is no native ad for "0", so null comes back.
            assertNull(provider.createNativeAd("0", app, null, 2));
        } finally {
            TrackerManager.getInstance().removeEventListener(eventListener);
            SettingsHolder.removeListener(settingsListener);
            server.close();
        }
    }
}
