package com.ss.android.application.app.core;

import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.foundation.init.InitSettingsTask;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.buzz.router.BuzzRouter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * The start-up settings fetch from the stub server reaches AppSettingsManager, which applies the
 * answer's default part through to the end of applyRemoteSettings. A sandbox of its own keeps
 * the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.bytedance.i18n.foundation.init")
public class ServerSettingsFetchApplyTest {
    @Test
    public void theFetchedSettingsAreAppliedToTheLastService() throws Exception {
        Path data = Files.createTempFile("stub-server", ".json");
        Files.write(data, "{\"settings\": {\"app\": {}, \"default\": {\"enable_third_link_common_params\": true}}}"
                .getBytes(StandardCharsets.UTF_8));
        StubServer server = StubServer.fromFile(0, data);
        server.start();
        String old = System.getProperty("quavinia.api.base");
        System.setProperty("quavinia.api.base", "http://localhost:" + server.port());
        GlobalState.application = RuntimeEnvironment.getApplication();
        AppSettingsManager manager = new AppSettingsManager(RuntimeEnvironment.getApplication());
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
            if (old == null) {
                System.clearProperty("quavinia.api.base");
            } else {
                System.setProperty("quavinia.api.base", old);
            }
            server.stop();
            Files.delete(data);
        }
    }
}
