/*
 * Feeds one settings JSON to AppSettingsManager.applyRemoteSettings and reads the values back
 * through the GeckoClientSettings singleton. It then sends updateSettings a GeckoSettingsData
 * whose channels and enable are null and checks that the stored channel set is unchanged.
 */
package com.ss.android.gecko.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.application.app.core.AppSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * A server settings answer's gecko switch, channels and offline rules are kept in the
 * "gecko_client_model" file; a later partial answer keeps what it leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public class GeckoClientSettingsTest {

    @Test
    public void theServersGeckoSettingsAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalState.application = app;
        AppSettingsManager manager = new AppSettingsManager(app);
        // Unregistering the manager's listener from SettingsHolder means the explicit
        // applyRemoteSettings call is the only thing feeding it settings here.
        SettingsHolder.removeListener(manager.settingsListener);

        manager.applyRemoteSettings(new JSONObject("{\"gecko_config\": {\"enable\": false,"
                + " \"channels\": [\"feed\", \"user\"]}, \"gecko_offline_intercept_rules\": [\"^https://m\\\\.example/\"]}"));

        GeckoClientSettings settings = GeckoClientSettings.getInstance();
        assertFalse(settings.enableSetting.getValue());
        // The JSON channel array is stored as a set, so the comparison does not depend on order.
        assertEquals(new HashSet<>(Arrays.asList("feed", "user")), settings.channelsSetting.getValue());
        assertEquals(Collections.singletonList("^https://m\\.example/"), settings.offlineInterceptRules.getValue());

        GeckoSettingsData partial = new GeckoSettingsData();
        // Null fields stand for the parts this partial answer leaves out.
        partial.channels = null;
        partial.enable = null;
        settings.updateSettings(partial);
        assertEquals(new HashSet<>(Arrays.asList("feed", "user")), settings.channelsSetting.getValue());
    }
}
