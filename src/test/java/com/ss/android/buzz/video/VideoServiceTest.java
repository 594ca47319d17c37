/*
 * Checks the bound app feature service in two scenarios. The first test stores a preload cache
 * size, starts the service, and reads the values back from the preloader's config and the engine's
 * static settings. The second test stores a device performance option and registers a recording
 * app log listener. It then shows and hides the page, checks the player settings, and checks that
 * exactly one quit event was logged.
 */
package com.ss.android.buzz.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.Gson;
import com.ss.android.application.article.video.settings.VideoSettings;
import com.ss.android.buzz.service.AppFeatureService;
import com.ss.android.buzz.video.engine.PlayerDataLoaderListener;
import com.ss.android.media.engine.VideoEngineSettings;
import com.ss.android.videopreload.VideoPreloadManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound video service: its start applies the stored player settings to the engine and the
 * preloader; the own profile page's show runs the device performance test and its hide quits it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {

    @Test
    public void startAppliesTheStoredPlayerSettings() {
        // The stored 80 must come back from the preloader as the long maxCacheSize, 80L, once
        // start has run.
        VideoSettings.INSTANCE.getVideoPreloadCacheSize().set(80);

        ServiceFactory.get(AppFeatureService.class).start();

        assertEquals(80L, VideoPreloadManager.INSTANCE.getPreloadConfig().maxCacheSize);
        assertTrue(VideoPreloadManager.INSTANCE.getDataLoaderListener() instanceof PlayerDataLoaderListener);
        // the player option config's stored defaults reach the engine
        assertEquals(1000, VideoEngineSettings.bufferingDataMs);
        assertEquals(5, VideoEngineSettings.playerNetworkTimeout);
    }

    @Test
    public void pageShowRunsThePerformanceTestAndPageHideQuitsIt() throws Exception {
        // Gson builds the option straight from JSON, turning the test on with max_test_times 3 and
        // heart_max 10.
        DevicePerformanceOption option = new Gson().fromJson(
                "{\"enable\": true, \"max_test_times\": 3, \"heart_max\": 10}", DevicePerformanceOption.class);
        VideoSettings.INSTANCE.getVideoDevicePerformanceOption().set(option);
        PlayerSettings settings = ServiceFactory.get(PlayerSettings.class);
        final List<JSONObject> events = new ArrayList<>();
        // The events list also serves as the registration key, so this listener's key is an object
        // that no other registration holds.
        ServiceFactory.register(AppLogListener.class, new ServiceFactory.Keyed() {
            @Override
            public Object getKey() {
                return events;
            }

            @Override
            public Object provide() {
                // The listener is always enabled and keeps every event it hears. Pause and flag
                // calls are ignored, because only logged events matter here.
                return new AppLogListener() {
                    @Override
                    public boolean isEnabled() {
                        return true;
                    }

                    @Override
                    public void onEvent(JSONObject event) {
                        events.add(event);
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void setFlag(boolean flag) {
                    }
                };
            }
        });
        AppFeatureService service = ServiceFactory.get(AppFeatureService.class);
        // Confirms that the factory hands out the video implementation, so the page show and hide
        // below reach its code.
        assertSame(VideoServiceImpl.class, service.getClass());

        service.onPageShow();

        // a new test config: its hash is stored and the run count starts again
        assertNotEquals(0, settings.getHeight());
        assertEquals(0, settings.getWidth());
        assertTrue(settings.getSourceUrl().endsWith("/deviceperformance"));

        service.onPageHide();

        // Exactly one event arrives, the forced quit with success 0, which shows that the page
        // show itself logged nothing to this listener.
        assertEquals(1, events.size());
        assertEquals("rd_performance_test_force_quit", events.get(0).getString("tag"));
        assertEquals(0, events.get(0).getJSONObject("params").getInt("success"));
    }
}
