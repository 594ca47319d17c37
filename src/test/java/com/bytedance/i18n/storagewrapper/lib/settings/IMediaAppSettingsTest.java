/*
 * Checks the settings implementation over a SharedPreferences storage. The flag starts false, and
 * a response with use_new_mediastore_api true turns it on. A later response without the key leaves
 * it on. The last read uses a fresh instance over the same storage, so the value must have been
 * stored, not only held in memory.
 */
package com.bytedance.i18n.storagewrapper.lib.settings;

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
public class IMediaAppSettingsTest {
    @Test
    public void theFlagFromASettingsResponseIsStoredAndAnAbsentKeyKeepsIt() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        // Both settings instances are built over this one storage, named media_app_settings.
        SharedPreferencesStorage storage = new SharedPreferencesStorage(RuntimeEnvironment.getApplication(), "media_app_settings");
        IMediaAppSettings$$Impl settings = new IMediaAppSettings$$Impl(storage);
        assertFalse(settings.useNewMediaApi());

        settings.updateSettings(new SettingsData(new JSONObject("{\"use_new_mediastore_api\": true}"), new JSONObject(), "t1"));
        assertTrue(settings.useNewMediaApi());

        // An empty JSON object carries no keys, so use_new_mediastore_api is simply absent from
        // this response.
        settings.updateSettings(new SettingsData(new JSONObject("{}"), new JSONObject(), "t2"));
        assertTrue(new IMediaAppSettings$$Impl(storage).useNewMediaApi());
    }
}
