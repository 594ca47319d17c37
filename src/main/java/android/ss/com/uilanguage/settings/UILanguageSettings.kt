package android.ss.com.uilanguage.settings

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.JsonUtil
import com.bytedance.news.common.settings.internal.LocalCache

/**
 * Reads the UI language switches from the app settings the server sent last; off until the server
 * sends "ui_language_update_enable".
 */
@ServiceBinding(IUILanguageSettings::class)
class UILanguageSettings : IUILanguageSettings {
    override fun uiLanguageUpdateEnable(): Boolean {
        val appSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")?.appSettings
            ?: return false
        return JsonUtil.optBoolean(appSettings, KEY_UPDATE_ENABLE)
    }

    companion object {
        private const val KEY_UPDATE_ENABLE = "ui_language_update_enable"
    }
}
