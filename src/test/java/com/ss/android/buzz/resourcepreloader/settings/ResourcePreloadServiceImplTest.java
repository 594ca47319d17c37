package com.ss.android.buzz.resourcepreloader.settings;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.resourcePreload.ResourcePreloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bound resource preload service: the start's low-priority step starts the preload, and while
 * the app ships its preload resources (no removed-flag asset) a registered path is served from the
 * app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePreloadServiceImplTest {

    @Test
    public void startsAndServesShippedResourcesFromAssets() {
        ResourcePreloadService service = ServiceFactory.getService(ResourcePreloadService.class);

        service.startPreload();
        Uri uri = service.resolveUri("trends/trends_header.webp", Uri.parse("https://cdn.example/trends_header.webp"));

        assertEquals("file:///android_asset/preloadResource/trends/trends_header.webp", uri.toString());
    }
}
