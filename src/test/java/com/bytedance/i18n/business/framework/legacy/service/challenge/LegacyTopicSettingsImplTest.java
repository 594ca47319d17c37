/*
 * Turns on the legacy settings path, writes server settings into LocalCache, then reads switches
 * through TextViewSettingsHelper and LegacyTopicSettings. An empty snapshot is saved first, so the
 * big-text switch reads false. A second snapshot then turns it on and sets a custom player type.
 * The @After resets the global flag so that other tests take the other path.
 */
package com.bytedance.i18n.business.framework.legacy.service.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LegacyTopicSettingsImplTest {
    @After
    public void tearDown() {
        GlobalState.useLegacySettings = false;
    }

    @Test
    public void theLegacyPathReadsEachSwitchFromTheLastServerSettings() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        GlobalState.useLegacySettings = true;
        LocalCache.getInstance(RuntimeEnvironment.getApplication()).saveLocalSettingsData(
            new SettingsData(new JSONObject("{}"), null, "t0"), "");
        // With "{}" saved, the missing key reads as false.
        assertFalse(TextViewSettingsHelper.INSTANCE.isBigTextSizeEnabled());

        LocalCache.getInstance(RuntimeEnvironment.getApplication()).saveLocalSettingsData(new SettingsData(
            new JSONObject("{\"enable_big_text_size\": true, \"custom_player_type\": \"2\"}"), null, "t1"), "");

        // The second save replaces the first, and the helper reads the new value on the next call.
        assertTrue(TextViewSettingsHelper.INSTANCE.isBigTextSizeEnabled());
        LegacyTopicSettings settings = ServiceFactory.getService(LegacyTopicSettings.class);
        // custom_player_type is the string "2", read back as the int 2.
        assertEquals(2, settings.getCustomPlayerType());
        // Keys absent from the snapshot give false here and an empty string for the debug
        // referrer.
        assertFalse(settings.isEnabled());
        assertEquals("", settings.getDebugReferrer());
    }
}
