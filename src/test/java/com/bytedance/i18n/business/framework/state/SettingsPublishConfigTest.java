/*
 * Checks, under Robolectric, that the PublishConfig bound in ServiceFactory holds applied server
 * settings without writing them until an owner is attached, and that reset removes the stored
 * entry. The test drives one config instance through apply, flush, attach, flush, reset and flush.
 * After each step it reads the same SharedPreferences file named by
 * SettingsPublishConfig.PREFS_NAME.
 */
package com.bytedance.i18n.business.framework.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * As AppSettingsManager uses it: the server's settings are applied, the manager attaches itself,
 * and its settings save flushes the configuration; a version upgrade resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPublishConfigTest {
    @Test
    public void theAppliedConfigIsWrittenOnlyOnceAnOwnerIsAttachedAndResetDropsIt() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SettingsPublishConfig.PREFS_NAME, Context.MODE_PRIVATE);
        PublishConfig config = ServiceFactory.get(PublishConfig.class);

        config.applyConfig(AppSettings.fromJson(new JSONObject("{\"ttnet_disable_gzip\": true}")));
        config.flush();
        // Before any owner is attached, flush leaves the key absent, even though the settings were
        // already applied.
        assertFalse(prefs.contains(SettingsPublishConfig.KEY_SETTINGS));

        // The test object itself is passed as the owner. The flush that follows is the step that
        // writes the JSON under KEY_SETTINGS.
        config.onAttachTarget(this);
        config.flush();
        assertTrue(new JSONObject(prefs.getString(SettingsPublishConfig.KEY_SETTINGS, "{}")).getBoolean("ttnet_disable_gzip"));

        config.reset();
        // Reset removes the entry at once, before any flush.
        assertNull(prefs.getString(SettingsPublishConfig.KEY_SETTINGS, null));
        config.flush();
        // After reset and one more flush the whole file is empty. So the flush writes back no key
        // at all, not even an empty one.
        assertEquals(0, prefs.getAll().size());
    }
}
