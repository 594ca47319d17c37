package com.ss.android.buzz.setting.textviewsettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.core.service.locator.ServiceLocator;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.listener.SettingsListener;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.buzz.setting.IHomeSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/**
 * The URL classes read the API base once, when they load: the extra instrumented package gives
 * this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.ss.android.buzz.setting.textviewsettings")
public class TextViewSettingsHelperTest {
    @Test
    public void fetchedSettingsReachTheTypedSettingsAndMissingKeysGiveTheDefaults() throws Exception {
        StubServerFixture server = StubServerFixture.start(0, "{\"settings\": {\"app\": {\"enable_big_text_size\": 1}, \"default\": {}}}");
        CountDownLatch received = new CountDownLatch(1);
        SettingsListener listener = settings -> received.countDown();
        SettingsHolder.addListener(listener, false);
        GlobalState.application = RuntimeEnvironment.getApplication();
        try {
            // Made before the fetch: nothing stored yet, so the interface's default.
            ITextViewSettings textViewSettings = ServiceLocator.getService(JvmClassMappingKt.getKotlinClass(ITextViewSettings.class));
            assertFalse(textViewSettings.enableBigTextSize());

            SettingsManager.updateSettings(true);
            assertTrue(received.await(20, TimeUnit.SECONDS));

            assertTrue(TextViewSettingsHelper.INSTANCE.isBigTextSizeEnabled());
            // Made after the fetch from the cached settings, which lack its key.
            assertTrue(ServiceLocator.getService(JvmClassMappingKt.getKotlinClass(IHomeSettings.class)).isSlidingTabSmartLayout());
        } finally {
            SettingsHolder.removeListener(listener);
            server.close();
        }
    }
}
