package com.bytedance.i18n.business.framework.legacy.service.challenge;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.app.core.AppSettingsManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

import static org.robolectric.Shadows.shadowOf;

/**
 * AppSettingsManager uploads the user's settings through the bound ApiThreadFactory; when the
 * server takes them, the send time is stored. A sandbox of its own, with a plain application (no
 * start tasks), keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.bytedance.i18n.business.framework.legacy.service.challenge")
public class UserSettingsUploadTest {
    @Test
    public void anUploadTheServerTakesStoresTheSendTime() throws Exception {
        StubServerFixture server = StubServerFixture.start(0, "{\"settings\": {\"app\": {}}}");
        try {
            GlobalState.application = RuntimeEnvironment.getApplication();
            AppSettingsManager manager = new AppSettingsManager(RuntimeEnvironment.getApplication());
            long before = System.currentTimeMillis();

            manager.uploadUserSettings(true);

            long deadline = System.currentTimeMillis() + 20_000;
            while (manager.getLastSyncTime() < before && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(manager.getLastSyncTime() >= before);
        } finally {
            server.close();
        }
    }
}
