package com.ss.android.application.app.core;

import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.foundation.init.InitSettingsTask;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.buzz.router.BuzzRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerFixture;

/**
 * The settings fetch the app starts with, answered by the stub server, reaches AppSettingsManager,
 * which applies the answer's default part through to the end of applyRemoteSettings. The API base
 * is set before the app starts, in a sandbox of its own (no other test shares this config), so the
 * URL classes load with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ss.android.application.app.core")
public class ServerSettingsFetchApplyTest {
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, "{\"settings\": {\"app\": {}, \"default\": {\"enable_third_link_common_params\": true}}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theFetchedSettingsAreAppliedToTheLastService() throws Exception {
        AppSettingsManager manager = AppSettingsManager.getInstance();
        try {
            new InitSettingsTask().run();
            BuzzRouter router = ServiceFactory.get(BuzzRouter.class);
            for (int i = 0; i < 200 && !router.getRouteTarget().getValue(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue(router.getRouteTarget().getValue());
        } finally {
            SettingsHolder.removeListener(manager.settingsListener);
        }
    }
}
