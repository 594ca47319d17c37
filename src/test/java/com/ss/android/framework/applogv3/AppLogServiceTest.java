/*
 * Starts the app log against a stub whose log settings set batch_event_interval to 45, then polls
 * the bound AppLogSettings until that value arrives. The loop runs at most 300 rounds of 100 ms,
 * 30 seconds in all, and stops as soon as the value is 45; the assertion after it fails if the
 * value never came.
 */
package com.ss.android.framework.applogv3;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.init.AppLogInitializer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/** The log server's settings reach the app log's settings once the log starts on it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ss.android.framework.applogv3.sandbox"}) // own sandbox: the URL classes read the stub server's base once
public class AppLogServiceTest {
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, "{\"log_settings\": {\"batch_event_interval\": 45}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void serverLogSettingsAreApplied() throws Exception {
        // The log is started first so that its fetch of the server settings is under way before
        // polling begins.
        AppLogInitializer.initAppLog();
        AppLogSettings settings = ServiceFactory.get(AppLogSettings.class);
        for (int i = 0; i < 300 && settings.getBatchEventInterval().getValue() != 45L; i++) {
            Thread.sleep(100);
        }
        assertEquals(45L, (long) settings.getBatchEventInterval().getValue());
    }
}
