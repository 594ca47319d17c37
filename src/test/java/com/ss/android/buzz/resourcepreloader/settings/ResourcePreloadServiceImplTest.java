package com.ss.android.buzz.resourcepreloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.buzz.resourcePreload.PreloadSettings;
import com.ss.android.buzz.resourcePreload.ResourcePreloadService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bound resource preload service: the start's low-priority step starts the preload, and while
 * the app ships its preload resources (no removed-flag asset) a registered path is served from the
 * app's assets; the server settings' resource preload config is kept for the preloader. A sandbox
 * of its own keeps services that other tests left behind out of the settings apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ss.android.buzz.resourcepreloader.settings")
public class ResourcePreloadServiceImplTest {

    @Test
    public void startsAndServesShippedResourcesFromAssets() {
        ResourcePreloadService service = ServiceFactory.getService(ResourcePreloadService.class);

        service.startPreload();
        Uri uri = service.resolveUri("trends/trends_header.webp", Uri.parse("https://cdn.example/trends_header.webp"));

        assertEquals("file:///android_asset/preloadResource/trends/trends_header.webp", uri.toString());
    }

    @Test
    public void theServersPreloadConfigIsKept() throws Exception {
        AppSettingsManager manager = new AppSettingsManager(RuntimeEnvironment.getApplication());

        manager.applyRemoteSettings(new JSONObject("{\"resource_preload_config\": {\"initial_delay\": 30,"
                + " \"check_interval\": 600, \"assets_kept_patterns\": [\"profile/.*\"]}}"));

        PreloadSettings config = PreloadResourceSPModel.INSTANCE.getConfig().getValue();
        assertEquals(30L, config.initialDelay());
        assertEquals(600L, config.checkInterval());
        assertTrue(config.assetsKeptPatterns().get(0).matches("profile/profile_header_default_bg.png"));
    }
}
