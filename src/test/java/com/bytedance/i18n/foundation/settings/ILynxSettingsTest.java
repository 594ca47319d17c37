/*
 * Checks that ILynxSettings$$Impl stores the server's Lynx switch, by reading it back through a
 * second instance over the same storage.
 */
package com.bytedance.i18n.foundation.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.SharedPreferencesStorage;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ILynxSettingsTest {
    /**
     * The server's Lynx switch (under the settings key "lyxn_config") is what InitLynxTask reads;
     * before any answer Lynx counts as off.
     */
    @Test
    public void theServersLynxSwitchIsStoredForTheLynxTask() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        // Shared by both impl instances below; the second one sees the update only if it was
        // written to this storage.
        SharedPreferencesStorage storage = new SharedPreferencesStorage(RuntimeEnvironment.getApplication(), "lynx_local_model");
        ILynxSettings$$Impl settings = new ILynxSettings$$Impl(storage);
        // With nothing stored yet, the switch reads false.
        assertFalse(settings.getLynxConfig().getLynxSdkEnable());

        // The first JSON is the app settings, holding the switch under "lyxn_config"; the second
        // JSON is empty.
        settings.updateSettings(new SettingsData(new JSONObject("{\"lyxn_config\": {\"lynx_sdk_enable\": true}}"), new JSONObject(), "t1"));

        // A new instance over the same storage proves the value was persisted, not only held in
        // the first instance.
        assertTrue(new ILynxSettings$$Impl(storage).getLynxConfig().getLynxSdkEnable());
    }
}
