/*
 * Checks that updateLocaleIfEnabled leaves the application's locale alone until the cached server
 * settings hold ui_language_update_enable set to 1, and then applies the locally stored pt_BR. The
 * local language goes through the service from ServiceFactory. The server side is faked by writing
 * settings JSON straight into LocalCache, so the same call runs twice with only the cache changed.
 */
package android.ss.com.uilanguage.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.ss.com.uilanguage.UiLanguageManager;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.ss.android.framework.AppInit;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UILanguageSettingsTest {

    @Test
    public void pagesApplyTheStoredLanguageOnlyOnceTheServerEnablesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        GlobalState.application = app;
        GlobalState.channel = "other";
        ServiceFactory.getService(IUILanguageLocalSettings.class).setCurrentUILanguage("pt_BR");
        // An empty settings object is a server answer without the switch, so the first call finds
        // nothing enabling it.
        LocalCache.getInstance(app).saveLocalSettingsData(new SettingsData(new JSONObject("{}"), null, "t0"), "");
        // Captured before the call so the first check does not depend on the sandbox's default
        // locale.
        Locale before = app.getResources().getConfiguration().locale;

        UiLanguageManager.INSTANCE.updateLocaleIfEnabled(app);
        assertEquals(before, app.getResources().getConfiguration().locale);

        // Replacing the cache with a new token and the flag set to 1 is the only change between
        // the two calls.
        LocalCache.getInstance(app).saveLocalSettingsData(
            new SettingsData(new JSONObject("{\"ui_language_update_enable\": 1}"), null, "t1"), "");
        UiLanguageManager.INSTANCE.updateLocaleIfEnabled(app);
        assertEquals(new Locale("pt", "BR"), app.getResources().getConfiguration().locale);
    }
}
