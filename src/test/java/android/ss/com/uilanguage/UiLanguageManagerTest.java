/*
 * Robolectric test that stores ms_MY as the UI language in the language preferences and checks
 * that the manager still reports Indonesian. It then leaves that channel, applies the locale, and
 * checks that both the manager and the application's resources switch to ms_MY. It also checks
 * that the language list names that option in its own language.
 */
package android.ss.com.uilanguage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.ss.com.uilanguage.model.LanguageOption;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.framework.AppInit;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiLanguageManagerTest {

  @Test
  public void storedLanguageIsAppliedToPageResources() {
    Application app = RuntimeEnvironment.getApplication();
    AppInit.init(app);
    // commit writes synchronously, so the stored value is in place before the manager is first
    // asked for it.
    app.getSharedPreferences("ui_language_local_settings", Context.MODE_PRIVATE).edit()
        .putString("current_ui_language", "ms_MY").commit();
    // This build (Helo-BaBe on the "gp" channel) always shows Indonesian; the stored language
    // applies on other channels.
    assertEquals(new Locale("in", "ID"), UiLanguageManager.INSTANCE.getCurrentLocale());
    // Moving off the channel that forces Indonesian is what lets the stored language take effect
    // on the next apply.
    GlobalState.channel = "other";

    UiLanguageManager.INSTANCE.applyLocale(app);

    assertEquals(new Locale("ms", "MY"), UiLanguageManager.INSTANCE.getCurrentLocale());
    // applyLocale changes the Application's own resources configuration, not just the manager's
    // state.
    assertEquals(new Locale("ms", "MY"), app.getResources().getConfiguration().locale);
    String name = null;
    // Scans every option and keeps the last match; name stays null if no option has ms_MY, which
    // fails the assertion below.
    for (LanguageOption option : UiLanguageManager.INSTANCE.getAvailableLanguages()) {
      if (option.getLanguageLocale().equals(new Locale("ms", "MY"))) {
        name = option.getLanguageNameLocal();
      }
    }
    assertEquals("Bahasa Melayu", name);
  }
}
