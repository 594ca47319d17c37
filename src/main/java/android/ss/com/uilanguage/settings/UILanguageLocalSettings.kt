/*
 * Stores the chosen UI language string under one key in a private preferences file and reads it
 * back from there. The file is opened through the bridge service's app context the first time
 * either method runs.
 */
package android.ss.com.uilanguage.settings

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.context.IBridgeService

/**
 * Keeps the chosen UI language in the app's shared preferences.
 */
@ServiceBinding(IUILanguageLocalSettings::class)
class UILanguageLocalSettings : IUILanguageLocalSettings {
    /**
     * Built on the first get or set rather than when the class is created, and both methods share
     * this one instance.
     */
    private val preferences by lazy {
        ServiceFactory.getService(IBridgeService::class.java).getAppContext()
            .getSharedPreferences("ui_language_local_settings", Context.MODE_PRIVATE)
    }

    /**
     * Null until a language has been stored.
     */
    override fun getCurrentUILanguage(): String? = preferences.getString(KEY_UI_LANGUAGE, null)

    override fun setCurrentUILanguage(language: String) {
        // apply writes to disk in the background, but a get on the same preferences sees the new
        // value at once.
        preferences.edit().putString(KEY_UI_LANGUAGE, language).apply()
    }

    companion object {
        private const val KEY_UI_LANGUAGE = "current_ui_language"
    }
}
