/*
 * Checks that a settings fetch served by a local stub server ends as a SettingsSnapshot delivered
 * to a listener registered on SettingsHolder. The stub body carries an app section, a default
 * section, a user id and a login flag. The test registers the listener, sets the application
 * global, calls updateSettings and then blocks on the latch. The finally block removes the
 * listener and closes the server, whether the assertions pass or not, so neither outlives the
 * test.
 */
package com.bytedance.news.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.listener.SettingsListener;
import com.bytedance.i18n.settings.model.SettingsSnapshot;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/**
 * The URL classes read the API base once, when they load: the extra instrumented package gives
 * this test a sandbox of its own, and the plain Application leaves them unloaded until the fetch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.bytedance.news.common.settings")
public class SettingsManagerTest {
    @Test
    public void fetchedSettingsReachTheHolderListeners() throws Exception {
        StubServerFixture server = StubServerFixture.start(0, ("{\"settings\": {\"app\": {\"feed_new_action_bar_style\": \"2\"},"
                + " \"default\": {\"region\": \"id\"}, \"user_id\": \"42\", \"user_is_login\": 1}}"));
        // The listener may run on another thread, so the test waits on this one-count latch
        // instead of checking right after updateSettings returns.
        CountDownLatch received = new CountDownLatch(1);
        // Holds the delivered snapshot so the test thread sees the value the listener thread set.
        AtomicReference<SettingsSnapshot> snapshot = new AtomicReference<>();
        SettingsListener listener = settings -> {
            snapshot.set(settings);
            received.countDown();
        };
        SettingsHolder.addListener(listener, false);
        // What the app's LegacyInitService does at start: AppBuildConfig hands this application out.
        GlobalState.application = RuntimeEnvironment.getApplication();
        try {
            SettingsManager.updateSettings(true);

            // If no snapshot arrives within 20 seconds, await returns false and the test fails
            // here instead of hanging.
            assertTrue(received.await(20, TimeUnit.SECONDS));
            // Each served value is read back from its own section: "2" from app and "id" from
            // default.
            assertEquals("2", snapshot.get().getAppSettings().getString("feed_new_action_bar_style"));
            assertEquals("id", snapshot.get().getDefaultSettings().getString("region"));
            // The snapshot's getName is expected to carry the served user_id "42", and its limit
            // field the user_is_login value 1.
            assertEquals("42", snapshot.get().getName());
            assertEquals(Integer.valueOf(1), snapshot.get().limit);
        } finally {
            SettingsHolder.removeListener(listener);
            server.close();
        }
    }
}
