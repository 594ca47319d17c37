/*
 * Checks the application's onContextReady path for settings. One test writes settings into the
 * app_setting preferences, runs onContextReady and expects the shared manager to expose them. It
 * then pushes a snapshot through SettingsHolder and expects one listener call, the new font size,
 * and that size saved back to the preferences. The other test removes the saved version code and
 * sets two counters, expecting onContextReady with an activity to zero them. Teardown also removes
 * the manager's listener and clears the holder, so a snapshot does not reach later tests.
 */
package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.buzz.ug.UgStatusSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsManagerInitTest {

    // the shared instance outlives a test in this JVM; each test starts from a fresh one
    @Before
    public void freshInstance() {
        AppSettingsManager.instance = null;
    }

    @After
    public void forgetSettings() {
        // getInstance here returns the manager this test used, so the listener removed is the one
        // it registered.
        SettingsHolder.removeListener(AppSettingsManager.getInstance().settingsListener);
        SettingsHolder.INSTANCE.update(null);
        AppSettingsManager.instance = null;
    }

    @Test
    public void contextReadyLoadsTheStoredSettingsAndAnUpdateReachesTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("app_setting", 0);
        // Written before onContextReady, so the load reads these values rather than defaults.
        prefs.edit()
                .putBoolean("apn_notify", false)
                .putInt("video_cache_max_size", 1024)
                .putLong("last_get_all_feedback_time", 77L)
                .putInt("font_size_pref", 0)
                .commit();

        ((ArticleApplication) app).onContextReady(app);
        AppSettingsManager manager = AppSettingsManager.getInstance();
        // apn_notify set to false shows up as the PrefsManager flag.
        assertFalse(ServiceFactory.get(PrefsManager.class).getFlag());
        assertEquals(1024, manager.getVideoCacheMaxSize());
        assertEquals(77L, manager.getLastFeedbackTime());

        AtomicInteger told = new AtomicInteger();
        manager.addListener(told::incrementAndGet);
        SettingsHolder.INSTANCE.update(new SettingsSnapshot(new JSONObject("{\"font_size\":2}"), null, 1L, "test", null));
        // The update reaches the listeners through the main looper, so the looper is idled before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one call: a second notification for the same update would fail here.
        assertEquals(1, told.get());
        assertEquals(2, manager.getFontSize());
        // the change was saved with the rest of the settings
        assertEquals(2, prefs.getInt("font_size_pref", 0));
    }

    @Test
    public void aScreenStartedAfterAnUpgradeClearsTheInAppUpdateCounters() {
        Application app = RuntimeEnvironment.getApplication();
        // no saved last_version_code: this build differs from the last one that saved settings
        app.getSharedPreferences("app_setting", 0).edit().remove("last_version_code").commit();
        UgStatusSource status = ServiceFactory.get(UgStatusSource.class);
        status.getPrimaryIntState().setValue(3);
        status.getSecondaryIntState().setValue(1234);

        // Only created, not started, before being passed to onContextReady.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ((ArticleApplication) app).onContextReady(activity);

        assertEquals(0, (int) status.getPrimaryIntState().getValue());
        assertEquals(0, (int) status.getSecondaryIntState().getValue());
    }
}
