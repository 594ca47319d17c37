package android.ss.com.uilanguage.model

import java.util.Locale

/**
 * Pairs a display name from the string resources with the locale it selects.
 */
class LanguageOption(val languageNameLocal: String, val languageLocale: Locale) {
    /** The locale under the name the language settings page reads it by. */
    val locale: Locale
        get() = languageLocale
}
