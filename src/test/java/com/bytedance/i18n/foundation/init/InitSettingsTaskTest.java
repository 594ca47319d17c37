/*
 * Runs InitSettingsTask against a stub server and counts deliveries through a settings listener. A
 * Semaphore starting at zero gets one permit each time the listener sees feed_new_action_bar_style
 * equal to "3". Two successful tryAcquire calls therefore prove two separate deliveries: one from
 * the start-up run and one after the region is switched.
 */
package com.bytedance.i18n.foundation.init;

import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.session.FeatureGate;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.listener.SettingsListener;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/**
 * The start-up settings task fetches from the API base, and fetches again when the region
 * changes. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.bytedance.i18n.foundation.init")
public class InitSettingsTaskTest {
    @Test
    public void fetchesAtStartAndAgainOnRegionChange() throws Exception {
        StubServerFixture server = StubServerFixture.start(0, "{\"settings\": {\"app\": {\"feed_new_action_bar_style\": \"3\"}}}");
        // Starts with no permits, so each tryAcquire waits for a fresh delivery rather than a
        // leftover one.
        Semaphore received = new Semaphore(0);
        SettingsListener listener = settings -> {
            if ("3".equals(settings.getAppSettings().optString("feed_new_action_bar_style"))) {
                received.release();
            }
        };
        // Added before the task runs so the first delivery is not missed.
        SettingsHolder.addListener(listener, false);
        // Set before the task, which reaches the application through GlobalState.
        GlobalState.application = RuntimeEnvironment.getApplication();
        try {
            new InitSettingsTask().run();
            assertTrue(received.tryAcquire(20, TimeUnit.SECONDS));

            String region = FeatureGate.LocaleUtils.getRegion(RuntimeEnvironment.getApplication());
            // Always picks a region different from the current one, so a change is guaranteed:
            // "BR" becomes "IN", and any other value, such as "US", becomes "BR".
            FeatureGate.LocaleUtils.setRegion(RuntimeEnvironment.getApplication(), "BR".equals(region) ? "IN" : "BR");
            assertTrue(received.tryAcquire(20, TimeUnit.SECONDS));
        } finally {
            // In finally, so a failed wait still removes the listener and stops the server.
            SettingsHolder.removeListener(listener);
            server.close();
        }
    }
}
