package com.ss.android.application.settings

import android.ss.com.uilanguage.LocaleListener
import com.bytedance.i18n.service.ServiceBinding
import java.util.Locale

/**
 * Bound through ServiceBinding as the LocaleListener service; a locale change triggers no work
 * here.
 */
@ServiceBinding(value = LocaleListener::class)
class UiLanguageSetting : LocaleListener {
    override fun onLocaleChanged(uiLanguage: Locale) {
        // Nothing to do when the UI language changes.
    }
}
