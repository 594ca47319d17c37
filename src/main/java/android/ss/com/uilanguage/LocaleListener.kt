package android.ss.com.uilanguage

import java.util.Locale

/**
 * Told when the user picks another UI language; implementations are bound with ServiceBinding.
 */
interface LocaleListener {
    fun onLocaleChanged(uiLanguage: Locale)
}
