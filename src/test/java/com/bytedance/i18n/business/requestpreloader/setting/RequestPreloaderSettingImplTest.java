/*
 * Checks that RequestPreloaderSettingImpl takes its web preload flag from the server settings held
 * by the IRequestPreloaderSetting service. With no settings the flag is false. After
 * updateSettings receives JSON with web_preload_config.enable_web_preload true, the same provider
 * instance reports true. So provideConfig reads the settings on each call, not once at
 * construction.
 */
package com.bytedance.i18n.business.requestpreloader.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.core.service.locator.ServiceLocator;
import com.bytedance.news.common.settings.api.SettingsData;

import kotlin.jvm.JvmClassMappingKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestPreloaderSettingImplTest {
    @Test
    public void theWebPreloadConfigComesFromTheServerSettings() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        RequestPreloaderSettingImpl provider = new RequestPreloaderSettingImpl();
        assertFalse(provider.provideConfig().enableWebPreload);

        // The Java class is turned into a KClass, because ServiceLocator.getService takes a Kotlin
        // class.
        ServiceLocator.getService(JvmClassMappingKt.getKotlinClass(IRequestPreloaderSetting.class)).updateSettings(
                new SettingsData(new JSONObject("{\"web_preload_config\": {\"enable_web_preload\": true}}"), new JSONObject(), "t1"));
        assertTrue(provider.provideConfig().enableWebPreload);
    }
}
