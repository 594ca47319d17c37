/*
 * Feeds a settings JSON straight into a new AppSettingsManager and polls the PlayerSettings
 * service until the values appear. Each key is read back through a getter of another name:
 * video_preload_cache_size 80 through getBitrate, media_loader_thread_pool_size 3 through
 * getDuration, the share quality through getTitle, and the autoplay 0 through getRetryCount.
 */
package com.bytedance.i18n.business.video.facade.service.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.application.app.core.AppSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The player values of a server settings answer go through AppSettingsManager's event config to
 * the bound PlayerSettings, which stores them on the settings' save thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsApplyTest {

    @Test
    public void theServersPlayerValuesReachPlayerSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalState.application = app;
        AppSettingsManager manager = new AppSettingsManager(app);
        // The manager is unhooked from SettingsHolder, so the explicit call below is the only
        // input this test drives.
        SettingsHolder.removeListener(manager.settingsListener);

        manager.applyRemoteSettings(new JSONObject("{\"media_loader_thread_pool_size\": 3,"
                + " \"video_preload_cache_size\": 80, \"share_video_quality_setting\": \"720p_normal\","
                + " \"enable_detail_content_autoplay\": 0}"));

        PlayerSettings settings = ServiceFactory.get(PlayerSettings.class);
        long deadline = System.currentTimeMillis() + 5000;
        // Waits up to 5 seconds, in 20 ms steps, because the values are stored on another thread.
        // The other three values are checked once the bitrate has arrived.
        while (settings.getBitrate() != 80 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(80, settings.getBitrate());
        assertEquals(3, settings.getDuration());
        assertEquals("720p_normal", settings.getTitle());
        assertEquals(0, settings.getRetryCount());
    }
}
